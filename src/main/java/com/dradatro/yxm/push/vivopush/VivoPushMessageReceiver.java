package com.dradatro.yxm.push.vivopush;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * The app's vivo push helper: binds and unbinds the push alias of this device.
 */
public class VivoPushMessageReceiver {

    /**
     * 设置别名 (a state of 0 means success)
     */
    public static void setAlias(Context context, final String alias) {
        PushClient.getInstance(context.getApplicationContext()).bindAlias(alias, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    Logger.i("VivoPush::" + "设置别名异常[" + state + "]" + alias);
                } else {
                    Logger.i("VivoPush::" + "设置别名成功" + alias);
                }
            }
        });
    }

    /**
     * 取消别名
     */
    public static void unsetAlias(Context context, final String alias) {
        PushClient.getInstance(context.getApplicationContext()).unBindAlias(alias, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    Logger.i("VivoPush::" + "取消别名异常[" + state + "]" + alias);
                } else {
                    Logger.i("VivoPush::" + "取消别名成功" + alias);
                }
            }
        });
    }
}
