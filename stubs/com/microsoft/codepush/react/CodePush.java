// Stand-in for CodePush's React Native package (no native modules or views here); not the real library.
package com.microsoft.codepush.react;

import android.content.Context;
import com.facebook.react.shell.MainReactPackage;

public class CodePush extends MainReactPackage {

    /**
     * All four arguments are ignored here.
     */
    public CodePush(String deploymentKey, Context context, boolean isDebugMode, String serverUrl) {
    }

    /** No update is ever installed here, so this is always the bundled asset. */
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
