// Stand-in for AndEngine's BaseLiveWallpaperService.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.app.WallpaperManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseLiveWallpaperService extends WallpaperService {

	protected org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = onLoadEngine();
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
		mEngine.start();
	}

	public org.anddev.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	// Android's x axis points the other way from the screen's.
	protected boolean enableAccelerometerSensor(IAccelerometerListener pAccelerometerListener) {
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		return sensorManager.registerListener(new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent pEvent) {
				pAccelerometerListener.onAccelerometerChanged(new AccelerometerData(-pEvent.values[0], pEvent.values[1]));
			}

			@Override
			public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
			}
		}, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	protected void onTap(int pX, int pY) {
	}

	/**
	 * Unlike AndEngine's GL engine, this one draws nothing and does not react to visibility
	 * changes, so nothing here calls onPauseGame or onResumeGame.
	 */
	protected class BaseWallpaperGLEngine extends WallpaperService.Engine {

		@Override
		public Bundle onCommand(String pAction, int pX, int pY, int pZ, Bundle pExtras, boolean pResultRequested) {
			if(WallpaperManager.COMMAND_TAP.equals(pAction)) {
				onTap(pX, pY);
			}
			return super.onCommand(pAction, pX, pY, pZ, pExtras, pResultRequested);
		}
	}
}
