// Stand-in for the vivo push SDK's PushClient (outside code, not served): one per process; answers 0 and
// keeps the bound alias, which getAlias() reads back.
package com.vivo.push;

import android.content.Context;
import android.util.Log;

public class PushClient {
    private static final String TAG = "PushClient";
    private static PushClient instance;

    private String alias;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
        Log.i(TAG, "initialize");
    }

    public void turnOnPush(IPushActionListener listener) {
        Log.i(TAG, "turnOnPush");
        // Always reports 0 at once here; the vivo SDK reports the outcome of its request to the
        // push service.
        listener.onStateChanged(0);
    }

    public synchronized void bindAlias(String alias, IPushActionListener listener) {
        Log.i(TAG, "bindAlias alias=" + alias);
        this.alias = alias;
        listener.onStateChanged(0);
    }

    public synchronized void unBindAlias(String alias, IPushActionListener listener) {
        Log.i(TAG, "unBindAlias alias=" + alias);
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        listener.onStateChanged(0);
    }

    public synchronized String getAlias() {
        return alias;
    }
}
