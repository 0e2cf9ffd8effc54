package com.caldara.hcnetsdk.hc;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * 重力感应监听: 由加速度计的 x、y、z 算出手机的旋转角度 (0~359, 0 为竖直向上),
 * 以消息 ORIENTATION_CHANGED (arg1 = 角度) 交给 Handler。手机平放时角度不定, 不发消息。
 */
public class OrientationSensorListener implements SensorEventListener {
    public static final int ORIENTATION_CHANGED = 888;

    private final Handler rotateHandler;

    public OrientationSensorListener(Handler handler) {
        rotateHandler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = -values[0];
        float y = -values[1];
        float z = -values[2];
        // 只有 x、y 方向的分量足够大 (倾斜超过约 30 度) 时角度才有意义
        if ((x * x + y * y) * 4 < z * z) {
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(-y, x));
        int orientation = 90 - Math.round(angle);
        while (orientation >= 360) {
            orientation -= 360;
        }
        while (orientation < 0) {
            orientation += 360;
        }
        if (rotateHandler != null) {
            rotateHandler.obtainMessage(ORIENTATION_CHANGED, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
