// Stand-in for the OPPO push SDK's PushManager (outside code, not served). register answers through the
// callback with an id made from the app package and key; unRegister forgets it.
package com.coloros.mcssdk;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.callback.PushCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private PushCallback callback;
    private String registerId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, String appKey, String appSecret, PushCallback callback) {
        Log.i(TAG, "register appKey=" + appKey);
        this.callback = callback;
        if (registerId == null) {
            String name = context.getPackageName() + ":" + appKey;
            registerId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        }
        // The callback runs synchronously inside register, before it returns; the OPPO SDK answers
        // later, asynchronously, once its push service replies.
        callback.onRegister(0, registerId);
    }

    public synchronized void getRegister() {
        Log.i(TAG, "getRegister registerId=" + registerId);
        if (registerId != null && callback != null) {
            callback.onRegister(0, registerId);
        }
    }

    public synchronized void unRegister() {
        Log.i(TAG, "unRegister registerId=" + registerId);
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }

    public void pausePush() {
        Log.i(TAG, "pausePush");
    }

    public void resumePush() {
        Log.i(TAG, "resumePush");
    }
}
