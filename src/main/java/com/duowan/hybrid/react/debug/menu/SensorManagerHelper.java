/*
 * Registers itself with the default accelerometer at game rate on construction, when the device
 * has one. It calls the listener for each reading that counts as a shake, so a long shake gives
 * one call per qualifying reading.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detection on the accelerometer: a shake is a reading whose magnitude exceeds gravity
 * by SHAKE_THRESHOLD (m/s^2). Listens from construction on.
 */
public class SensorManagerHelper implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 13f;
    private OnShakeListener mListener;

    public interface OnShakeListener {
        void onShake();
    }

    public SensorManagerHelper(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The limit is about 9.81 + 13 = 22.81 m/s². A reading of (15, 15, 5) has magnitude about
        // 21.8, which is no shake; (20, 12, 5) gives about 23.9, a shake.
        if (mListener != null && Math.sqrt(x * x + y * y + z * z) > SensorManager.GRAVITY_EARTH + SHAKE_THRESHOLD) {
            mListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
