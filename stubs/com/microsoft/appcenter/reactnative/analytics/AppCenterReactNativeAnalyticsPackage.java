// Stand-in for App Center's React Native analytics package (no native modules or views here); not the real library.
package com.microsoft.appcenter.reactnative.analytics;

import android.app.Application;
import com.facebook.react.shell.MainReactPackage;

public class AppCenterReactNativeAnalyticsPackage extends MainReactPackage {

    /**
     * Both arguments are ignored here.
     */
    public AppCenterReactNativeAnalyticsPackage(Application application, String startupMode) {
    }
}
