// Stand-in for React Native's ReactContext (holds the native modules; JavaScript calls are only logged); not the real library.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    private final List<NativeModule> mNativeModules = new CopyOnWriteArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    /** Used by the stand-in ReactInstanceManager to add each module a package created. */
    public void registerNativeModule(NativeModule module) {
        mNativeModules.add(module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    /** Each call on the returned proxy is logged under tag "ReactNativeJS" as Name.method(args). */
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        // Each call makes a fresh proxy that only logs; React Native caches one per interface and
        // sends the calls to JavaScript.
        Object proxy = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object self, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return self == args[0];
                                case "hashCode":
                                    return System.identityHashCode(self);
                                default:
                                    return jsInterface.getSimpleName() + " proxy";
                            }
                        }
                        StringBuilder call = new StringBuilder(jsInterface.getSimpleName())
                                .append('.').append(method.getName()).append('(');
                        if (args != null) {
                            for (int i = 0; i < args.length; i++) {
                                if (i > 0) {
                                    call.append(", ");
                                }
                                call.append(String.valueOf(args[i]));
                            }
                        }
                        Log.i("ReactNativeJS", call.append(')').toString());
                        return null;
                    }
                });
        return jsInterface.cast(proxy);
    }
}
