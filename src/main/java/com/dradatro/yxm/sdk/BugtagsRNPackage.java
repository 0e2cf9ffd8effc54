/*
 * Plugs into a React Native host as a package that adds nothing to the bridge. Both factory
 * methods return the immutable empty list, so the host registers no native modules and no view
 * managers from it.
 */
package com.dradatro.yxm.sdk;

/*
 * The bug-report service this package would wrap is not part of this code, so the package
 * registers no native module and no view manager.
 */

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class BugtagsRNPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
