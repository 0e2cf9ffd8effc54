// Stand-in for React Native's ReactInstanceManager (builds the React context and its native modules; no JavaScript runs); not the real library.
package com.facebook.react;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private volatile ReactContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    public void createReactContextInBackground() {
        // The context is built on the main thread through a post, not on a background thread as in
        // React Native.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentReactContext != null) {
                    return;
                }
                ReactApplicationContext context = new ReactApplicationContext(mApplication);
                for (ReactPackage reactPackage : mPackages) {
                    for (NativeModule module : reactPackage.createNativeModules(context)) {
                        context.registerNativeModule(module);
                    }
                }
                mCurrentReactContext = context;
            }
        });
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }
}
