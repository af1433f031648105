/*
 * Registers itself for accelerometer readings at game rate as soon as it is built, and checks
 * every reading against a threshold of 2.5 g. When a reading passes, it calls the listener given
 * to setOnShakeListener and holds back further calls for SHAKE_PAUSE ms. mQuietUntil starts at 0,
 * so the first strong reading always fires. setOnShakeListener must therefore be called before any
 * strong reading can arrive.
 */
package com.bravevio.poolballs;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

// Reports a reading far beyond gravity as a shake, once for the readings within SHAKE_PAUSE ms.
public class ShakeListener implements SensorEventListener {

	private final static float SHAKE_THRESHOLD = 2.5F * SensorManager.GRAVITY_EARTH;
	private final static long SHAKE_PAUSE = 500;

	public interface OnShakeListener {
		void onShake();
	}

	private OnShakeListener mShakeListener;
	private long mQuietUntil;

	public ShakeListener(Context pContext) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public void setOnShakeListener(OnShakeListener pListener) {
		mShakeListener = pListener;
	}

	@Override
	public void onSensorChanged(SensorEvent pEvent) {
		final float[] values = pEvent.values;
		final long now = SystemClock.uptimeMillis();
		// Squared lengths are compared, so no square root is needed: the reading (-30, 0, 0) gives
		// 900, above 24.52² ≈ 601. uptimeMillis does not advance in deep sleep, so the quiet
		// window is measured in awake time.
		if(values[0] * values[0] + values[1] * values[1] + values[2] * values[2] > SHAKE_THRESHOLD * SHAKE_THRESHOLD && now >= mQuietUntil) {
			// The window is set before the call, so a reading that arrives while onShake runs is
			// already ignored.
			mQuietUntil = now + SHAKE_PAUSE;
			mShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
	}
}
