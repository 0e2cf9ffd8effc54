// Stand-in for App Center's React Native crashes package (no native modules or views here); not the real library.
package com.microsoft.appcenter.reactnative.crashes;

import android.app.Application;
import com.facebook.react.shell.MainReactPackage;

public class AppCenterReactNativeCrashesPackage extends MainReactPackage {

    /**
     * Both arguments are ignored here.
     */
    public AppCenterReactNativeCrashesPackage(Application application, String startupMode) {
    }
}
