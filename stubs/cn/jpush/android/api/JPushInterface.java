// Stand-in for the JPush SDK's JPushInterface (outside code, not served): logs the calls the app makes.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode debug=" + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init package=" + context.getPackageName());
    }
}
