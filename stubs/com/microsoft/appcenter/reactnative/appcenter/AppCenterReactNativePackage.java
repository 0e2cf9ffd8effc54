// Stand-in for App Center's React Native package (no native modules or views here); not the real library.
package com.microsoft.appcenter.reactnative.appcenter;

import android.app.Application;
import com.facebook.react.shell.MainReactPackage;

public class AppCenterReactNativePackage extends MainReactPackage {

    /**
     * The application is ignored here.
     */
    public AppCenterReactNativePackage(Application application) {
    }
}
