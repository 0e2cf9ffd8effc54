// Stand-in for the Huawei HMS push agent (outside code, not served; it sits in the app's package). getToken
// answers 0 and hands a token made from the package name to the app's push receiver by broadcast, as HMS does.
package com.dradatro.yxm.push.huaweipush.push;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.dradatro.yxm.push.huaweipush.push.handler.DeleteTokenHandler;
import com.dradatro.yxm.push.huaweipush.push.handler.EnableReceiveNormalMsgHandler;
import com.dradatro.yxm.push.huaweipush.push.handler.GetTokenHandler;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HMSAgent {
    private static final String TAG = "HMSAgent";
    private static Application application;

    public static void init(Application app) {
        Log.i(TAG, "init package=" + app.getPackageName());
        application = app;
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            Log.i(TAG, "getToken");
            // The result and the token broadcast both come synchronously within this call; HMS
            // delivers the token later, asynchronously.
            handler.onResult(0);
            String pkg = application.getPackageName();
            String token = UUID.nameUUIDFromBytes(pkg.getBytes(StandardCharsets.UTF_8)).toString();
            application.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                    .setPackage(pkg).putExtra("device_token", token));
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            Log.i(TAG, "deleteToken token=" + token);
            handler.onResult(0);
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            Log.i(TAG, "enableReceiveNormalMsg enable=" + enable);
            handler.onResult(0);
        }
    }
}
