/*
 * Test helper that adds an accelerometer to Robolectric's SensorManager before creating the
 * service, so that listeners registered during creation find a default sensor. It then runs the
 * service through creation, makes a wallpaper engine and creates it; start must come before play.
 * play advances the stub AndEngine clock by whole frames. Its own run test prints each ball's
 * centre after each of five simulated seconds.
 */
package com.bravevio.poolballs;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

// Plays the system, the device (robolectric.properties) and the frame clock.
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	BallPoolActivity mService;
	WallpaperService.Engine mWallpaperEngine;

	void start() {
		// Without this sensor getDefaultSensor finds no accelerometer, so it must be added before
		// setupService runs the service's onCreate.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		mService = Robolectric.setupService(BallPoolActivity.class);
		mWallpaperEngine = mService.onCreateEngine();
		// No surface holder is passed, because the tests need only the engine's command and touch
		// handling.
		mWallpaperEngine.onCreate(null);
	}

	void play(int pFrames) {
		// 1000000000 / 60 truncates to 16666666 ns, so 60 frames make 0.99999996 s.
		for(int i = 0; i < pFrames; i++) mService.getEngine().onUpdate(1000000000L / 60);
	}

	@Test
	public void run() {
		start();
		for(int second = 1; second <= 5; second++) {
			play(60);
			System.out.println("second " + second);
			for(int i = 0; i < 16; i++) {
				final Sprite ball = (Sprite) mService.getEngine().getScene().getChild(i);
				// Prints the centre, the position plus half the width and height, counting balls
				// from 1.
				System.out.printf("  ball %2d at (%.0f, %.0f)%n", i + 1, ball.getX() + ball.getWidth() / 2, ball.getY() + ball.getHeight() / 2);
			}
		}
	}
}
