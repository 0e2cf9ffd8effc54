package com.dradatro.yxm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * Receives the Huawei push token and keeps it in MainApplication.huaweiPushToken, where
 * VideoCall.getPushToken and logout read it.
 */
public class HuaweiPushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_REGISTRATION.equals(intent.getAction())) {
            return;
        }
        String token = intent.getStringExtra("device_token");
        Logger.i("HuaweiPush::收到token:" + token);
        MainApplication.getInstance().huaweiPushToken = token;
    }
}
