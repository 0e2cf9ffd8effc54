// Stand-in for JShare's React Native package (no native modules or views here); not the real library.
package cn.jiguang.share.reactnative;

import com.facebook.react.shell.MainReactPackage;

public class JSharePackage extends MainReactPackage {

    /**
     * Both flags are ignored here.
     */
    public JSharePackage(boolean shutdownToast, boolean shutdownLog) {
    }
}
