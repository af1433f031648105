/*
 * Robolectric tests that drive BallPoolActivity through WallpaperHost. setUp starts the service
 * and its wallpaper engine, then keeps the AndEngine scene; the tests take its children 0 to 15 to
 * be the ball sprites, each holding its Box2D body as user data. Sensor readings reach every
 * registered accelerometer listener through the SensorManager shadow, and taps and touches go
 * straight to the wallpaper engine. Time passes only through play, so positions depend on frame
 * counts and not on the wall clock.
 */
package com.bravevio.poolballs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BallPoolActivityTest {

	private final WallpaperHost mHost = new WallpaperHost();
	private Scene mScene;

	@Before
	public void setUp() {
		mHost.start();
		mScene = mHost.mService.getEngine().getScene();
	}

	private Sprite ball(int pIndex) {
		return (Sprite) mScene.getChild(pIndex);
	}

	private Body body(int pIndex) {
		return (Body) ball(pIndex).getUserData();
	}

	/**
	 * The stub TextureRegion carries the decoded image size, so this asks whether the current
	 * background image is taller than it is wide.
	 */
	private boolean portraitBackground() {
		final TextureRegion region = ((SpriteBackground) mScene.getBackground()).getSprite().getTextureRegion();
		return region.getHeight() > region.getWidth();
	}

	private void accelerometer(float... pValues) {
		final SensorManager sensorManager = mHost.mService.getSystemService(SensorManager.class);
		// The event goes to every listener registered for the default accelerometer, so the shake
		// listener and the wallpaper's tilt listener both see it.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), pValues).build());
	}

	// Touches 50, 100 and 50 ms apart, which the system hands only to a window that takes them.
	private void doubleTap(long pTime) {
		for(int i = 0; i < 4; i++) {
			// Integer division pairs the events: i = 0 to 3 give times +0, +50, +150 and +200 with
			// actions 0, 1, 0, 1, that is down, up, down, up at (300, 600).
			final MotionEvent event = MotionEvent.obtain(pTime, pTime + i / 2 * 150 + i % 2 * 50, i % 2, 300, 600, 0);
			// The flags are read again for each event, so a change made while the first tap is
			// handled applies to the later touches.
			if((ReflectionHelpers.<Integer>getField(mHost.mWallpaperEngine, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) mHost.mWallpaperEngine.onTouchEvent(event);
		}
	}

	@Test
	public void startShowsSixteenScaledBallsOnThePortraitBackground() {
		assertTrue(mHost.mService.getEngine().isRunning());
		for(int i = 0; i < 16; i++) assertEquals(1.55F, ball(i).getScaleX(), 1e-5F);
		assertTrue(portraitBackground());
	}

	@Test
	public void ballsFallAndStayOnScreen() {
		// Each frame is 1/60 s, so 60 frames are one simulated second and 600 frames are ten.
		mHost.play(60);
		for(int i = 0; i < 16; i++) assertTrue(ball(i).getY() > 0);
		mHost.play(600);
		for(int i = 0; i < 16; i++) {
			// Adding 20 to the sprite position gives the centre, as in the tap test, and the
			// centre must stay inside the 720 by 1280 screen.
			final float x = ball(i).getX() + 20, y = ball(i).getY() + 20;
			assertTrue(x > 0 && x < 720 && y > 0 && y < 1280);
		}
	}

	@Test
	public void tiltOnTheLeftEdgeRollsBallsLeft() {
		// The stub service negates x, so the activity receives (-g, 0).
		accelerometer(SensorManager.GRAVITY_EARTH, 0, 0);
		mHost.play(120);
		// Balls start overlapping and push each other apart: the mean is asked.
		float x = 0;
		for(int i = 0; i < 16; i++) x += ball(i).getX() / 16;
		assertTrue(x < 150);
	}

	@Test
	public void tapPushesOnlyBallsInTheHitBoxAwayFromIt() {
		// No frame is played first, so each ball's velocity comes from this tap alone.
		mHost.mWallpaperEngine.onCommand(WallpaperManager.COMMAND_TAP, 100, 60, 0, null, false);
		for(int i = 0; i < 16; i++) {
			final float x = ball(i).getX() + 20;
			// The hit box reaches 720 * 70 / 480 = 105 px; centres lie at y 20.
			final Vector2 expected = x < 205 ? new Vector2(Math.signum(x - 100) * (100 + x), -80).scl(0.015F) : Vector2.Zero;
			assertTrue(body(i).getLinearVelocity().epsilonEquals(expected, 1e-4F));
		}
		// Ball 3's very centre: no way is away, so it keeps its motion.
		mHost.mWallpaperEngine.onCommand(WallpaperManager.COMMAND_TAP, 110, 20, 0, null, false);
		// The first tap gave this ball, centred at x = 110, the velocity (210, -80) × 0.015 =
		// (3.15, -1.2), and that velocity must be unchanged.
		assertTrue(body(2).getLinearVelocity().epsilonEquals(3.15F, -1.2F, 1e-4F));
	}

	@Test
	public void shakeVibratesAndThrowsEveryBall() {
		final Vibrator vibrator = mHost.mService.getSystemService(Vibrator.class);
		// A reading of 1 g is below the 2.5 g threshold, so it must not vibrate. No frame has been
		// played, so every body is still at rest.
		accelerometer(0, SensorManager.GRAVITY_EARTH, 0);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		assertTrue(body(0).getLinearVelocity().isZero());
		accelerometer(-30, 0, 0);
		assertEquals(10, shadowOf(vibrator).getMilliseconds());
		// Listeners are called in no fixed order: the last reading is the upright or the shake's.
		final Vector2 thrown = body(0).getLinearVelocity().cpy();
		// Both accepted values are -20 times a reading after the stub's x flip: (0, g) gives (0,
		// -20 g) and (30, 0) gives (-600, 0).
		assertTrue(thrown.epsilonEquals(0, -20 * SensorManager.GRAVITY_EARTH, 1e-3F) || thrown.epsilonEquals(-600, 0, 1e-3F));
		// Every ball must receive the same velocity as ball 0.
		for(int i = 1; i < 16; i++) assertTrue(thrown.epsilonEquals(body(i).getLinearVelocity(), 1e-3F));
	}

	@Test
	public void doubleTapStopsAndStartsTheEngine() {
		// The stopped engine skips updates, so 30 frames leave ball 0 at its starting y of 0.
		doubleTap(0);
		mHost.play(30);
		assertEquals(0, ball(0).getY(), 0);
		// The second pair comes a second later, so it forms its own double tap. It can only arrive
		// if stopping the engine left the window touchable.
		doubleTap(1000);
		mHost.play(30);
		assertTrue(ball(0).getY() > 0);
	}

	@Test
	public void rotationStretchesTheSceneAndSwapsTheBackground() {
		final Configuration configuration = new Configuration();
		configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
		mHost.mService.onConfigurationChanged(configuration);
		// Landscape squeezes x by 720 / 1280 = 0.5625 and stretches y by 1280 / 720 ≈ 1.778.
		assertEquals(0.5625F, mScene.getScaleX(), 1e-5F);
		assertEquals(1280F / 720, mScene.getScaleY(), 1e-5F);
		assertFalse(portraitBackground());
		configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
		mHost.mService.onConfigurationChanged(configuration);
		assertEquals(1, mScene.getScaleX(), 0);
		assertEquals(1, mScene.getScaleY(), 0);
		assertTrue(portraitBackground());
	}

	@Test
	public void displayBackgroundShowsTheImageOrBlack() {
		// The background is kept so the test can check that turning the image back on restores
		// this same object and does not build a new one.
		final Object image = mScene.getBackground();
		BallPoolActivity.displayBackground(false);
		assertFalse(mScene.getBackground() instanceof SpriteBackground);
		BallPoolActivity.displayBackground(true);
		assertSame(image, mScene.getBackground());
	}
}
