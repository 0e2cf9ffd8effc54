// Stand-in for JPush's React Native package (no native modules or views here); not the real library.
package cn.jpush.reactnativejpush;

import com.facebook.react.shell.MainReactPackage;

public class JPushPackage extends MainReactPackage {

    /**
     * Both flags are ignored here.
     */
    public JPushPackage(boolean shutdownToast, boolean shutdownLog) {
    }
}
