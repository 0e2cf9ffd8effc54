// Stand-in for SoLoader (loads React Native's native libraries; the stand-in has none, so init does nothing); not the real library.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
