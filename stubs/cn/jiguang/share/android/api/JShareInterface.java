// Stand-in for the JShare SDK's JShareInterface (outside code, not served): logs the calls the app makes.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.util.Log;

public class JShareInterface {
    private static final String TAG = "JShareInterface";

    public static void init(Context context) {
        Log.i(TAG, "init package=" + context.getPackageName());
    }
}
