package com.caldara.hcnetsdk.hc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

/**
 * 收到 OrientationSensorListener 的角度后切换横竖屏:
 * 45~135 度反向横屏, 225~315 度横屏, 其余竖屏。
 */
public class ChangeOrientationHandler extends Handler {

    private final Activity activity;

    public ChangeOrientationHandler(Activity activity) {
        super(activity.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == OrientationSensorListener.ORIENTATION_CHANGED) {
            int orientation = msg.arg1;
            int requested;
            if (orientation > 45 && orientation < 135) {
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation > 225 && orientation < 315) {
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            if (activity.getRequestedOrientation() != requested) {
                activity.setRequestedOrientation(requested);
            }
        }
        super.handleMessage(msg);
    }
}
