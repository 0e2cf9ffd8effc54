// Stand-in for the Xiaomi push SDK's MiPushClient (outside code, not served): logs the calls and keeps the
// aliases set, which getAllAlias reads back.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final String TAG = "MiPushClient";
    private static final Set<String> aliases = new LinkedHashSet<>();

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "registerPush appId=" + appId + " appKey=" + appKey);
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        Log.i(TAG, "setAlias alias=" + alias + " category=" + category);
        // Kept locally at once here; the Xiaomi SDK sends it to its server and reports the result
        // back through a receiver.
        aliases.add(alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        Log.i(TAG, "unsetAlias alias=" + alias + " category=" + category);
        aliases.remove(alias);
    }

    public static void clearNotification(Context context) {
        Log.i(TAG, "clearNotification");
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }
}
