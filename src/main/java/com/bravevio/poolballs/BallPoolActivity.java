/*
 * Runs a live wallpaper in which sixteen ball sprites roll inside a screen-sized box, driven by a
 * Box2D physics world whose gravity follows the accelerometer. onLoadEngine sizes the camera from
 * the display, onLoadResources loads the ball and background textures, and onLoadScene uses both
 * to build the walls, the ball bodies, the shake listener and the accelerometer hookup, so they
 * must run in that order. Touches go to the scene and to a gesture detector: a double tap stops or
 * restarts the engine, a tap pushes nearby balls, and a shake throws every ball against gravity.
 * Orientation changes rescale the scene and swap the background.
 */
package com.bravevio.poolballs;

import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class BallPoolActivity extends BaseLiveWallpaperService implements IAccelerometerListener  {

	private PhysicsWorld mPhysicsWorld;
	
	public final static String SHARED_PREFS_NAME = "livewallpapertemplatesettings";
	
	private float GRAVITY = 0.78F;
	
	/**
	 * Shared by all sixteen ball bodies: density 1, elasticity 1 (full bounce) and friction 0.5.
	 */
	private final static FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 1, 0.5F);
	
	/**
	 * Set from the display's pixel size in onLoadEngine and never changed afterwards. The scene,
	 * walls and backgrounds all read them, so onLoadEngine must run first.
	 */
	private static int CAMERA_WIDTH;
	private static int CAMERA_HEIGHT;
	
	/**
	 * Filled in onLoadEngine. Also used for the ball scale in onLoadScene and for the tap radius
	 * in eventTap.
	 */
	public static DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/**
	 * Kept static so the static displayBackground can restore it. It is replaced on each
	 * orientation change.
	 */
	private static SpriteBackground mBackground;
	
	private BitmapTextureAtlas mBitmapTextureAtlas;
	
	private BitmapTextureAtlas mBTABackgroundP;
	private TextureRegion mTRBackgroundP;
	private BitmapTextureAtlas mBTABackgroundL;
	private TextureRegion mTRBackgroundL;
	
	private ShakeListener mShaker;
	
	/**
	 * The last accelerometer reading, which eventShake reads. Both stay 0 until the first reading
	 * arrives.
	 */
	private float mGravityX;
	private float mGravityY;
	
	/**
	 * The engine is always created in portrait, and onConfigurationChanged only adapts the scene
	 * while this stays PORTRAIT.
	 */
	private EngineOptions.ScreenOrientation mInitOrientation = EngineOptions.ScreenOrientation.PORTRAIT;
	/**
	 * Index i holds the region loaded from asset i+1, and onLoadScene gives it to ball i.
	 */
	private ArrayList<TextureRegion> mListTR = new ArrayList<TextureRegion>();
	/**
	 * Each sprite's user data is its Box2D Body, which the tap and shake handlers read back with a
	 * cast.
	 */
	private ArrayList<Sprite> mListSprite = new ArrayList<Sprite>();
	
	/**
	 * Null until onLoadScene runs, which is why onTouchEvent checks it before forwarding.
	 */
	private static Scene mScene;
	private Shape ground;
	private Shape roof;
	private Shape left;
	private Shape right;
	
	Vibrator vibe;

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new MEngine();
	}

	private class MEngine extends BaseLiveWallpaperService.BaseWallpaperGLEngine {

		TouchEvent touchEvent = null;

		// Double tap toggles the engine between stopped and running
		private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {

				Log.e("onDoubleTap", e.toString());
				
				// mode is the outer field: 0 means the engine is running and 1 means it is
				// stopped.
				if(mode == 0)
				{
					mEngine.stop();
					mode = 1;
				}else{
					mEngine.start();
					mode = 0;
				}
				
				return true;
			}
		});
		
		public MEngine() {
			super();
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {

			this.setTouchEventsEnabled(true);
			super.onCreate(surfaceHolder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (mScene != null) {

				// Only the first pointer's id is passed on. The pooled event is recycled right
				// after dispatch.
				touchEvent = TouchEvent.obtain(
						event.getX(), event.getY(), event.getAction(),
						event.getPointerId(0), event);
				mScene.onSceneTouchEvent(touchEvent);
				TouchEvent.recycle(touchEvent);
			}

			// The detector sees every event, even before a scene exists, so a double tap can
			// always toggle the engine.
			gestureDetector.onTouchEvent(event);
			super.onTouchEvent(event);
		}

		@Override
		public Bundle onCommand(String pAction, int pX, int pY, int pZ,
				Bundle pExtras, boolean pResultRequested) {
			return super.onCommand(pAction, pX, pY, pZ, pExtras,
					pResultRequested);
		}
	}

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		CAMERA_WIDTH = displayMetrics.widthPixels;
		CAMERA_HEIGHT = displayMetrics.heightPixels;

		final Camera camera = new Camera(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions eo = new EngineOptions(true,
				mInitOrientation, new FillResolutionPolicy(), camera);
		// Touch handling runs on the update thread, the same thread that steps the physics world
		// registered in onLoadScene.
		eo.getTouchOptions().setRunOnUpdateThread(true);
		eo.getRenderOptions().disableExtensionVertexBufferObjects();

		return new org.anddev.andengine.engine.Engine(eo);
	}

	@Override
	public void onLoadResources() {
		
	    // Ball regions are packed in one row 60 px apart, so ball 16 starts at x=900. Any image
	    // wider than 60 px would overlap its neighbour.
	    this.mBitmapTextureAtlas = new BitmapTextureAtlas(2048,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		int length = 0;
		
		for(int i=0; i<16; i++){
			
			String file = "gfx/"+ (i+1) + ".png";
			mListTR.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, file, length, 0));
			length += 60;
		}
		
		// The portrait and landscape backgrounds each get their own atlas. onConfigurationChanged
		// switches between them.
		mBTABackgroundP = new BitmapTextureAtlas(1024, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTRBackgroundP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBTABackgroundP, this, "gfx/background_jam.jpg", 0, 0);
		
		mBTABackgroundL = new BitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTRBackgroundL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBTABackgroundL, this, "gfx/background_jam2.jpg", 0, 0);
		
		// All three atlases are loaded here, before onLoadScene uses their regions.
		getEngine().getTextureManager().loadTexture(mBitmapTextureAtlas);
		getEngine().getTextureManager().loadTexture(mBTABackgroundP);
		getEngine().getTextureManager().loadTexture(mBTABackgroundL);
	}
	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public Scene onLoadScene() {
		
		mScene = new Scene();
		mBackground = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mTRBackgroundP));
		mScene.setBackground(mBackground);
		
		
		// The starting gravity points down the screen (y grows downward) at Earth's value. The
		// first accelerometer reading replaces it.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
			     
	    //boundaries
	    ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
	    roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
	    left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
	    right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);
		    
	    // Walls use density 0, elasticity 0.5 and friction 0.5.
	    final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		for(int i=0; i< 16; i++){
			// Balls start in a row along the top edge: x = 50 + 20·i, which gives 50 for ball 0
			// and 350 for ball 15.
			Sprite sprite = new Sprite(i*20 + 50, 0, mListTR.get(i));
			
			// The scale is taken against a 480×800 reference. For example, a 720×1280 screen gives
			// sx=1.5, sy=1.6 and size=1.55.
			float sx = (float) (displayMetrics.widthPixels)/480;
		    float sy = (float) (displayMetrics.heightPixels)/800;
		    float size = (sx+sy)/2;
		    
		    sprite.setScale(size);
		    final Body faceBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, sprite, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		    // Storing the Body here is what lets eventTap and eventShake reach it from the sprite
		    // list.
		    sprite.setUserData(faceBody);
			mScene.attachChild(sprite);
			
			mListSprite.add(sprite);
			// The connector copies the body's position and rotation to the sprite on each physics
			// step.
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, faceBody, true, true));
		}
		
		mShaker = new ShakeListener(this);
		mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {

		   @Override
		   public void onShake() {
		      // A 10 ms vibration confirms the shake before the balls are thrown.
		      vibe.vibrate(10);
		      eventShake();
		   }
		});
		
		// Registering the world as an update handler makes the scene step the physics every frame.
		mScene.registerUpdateHandler(this.mPhysicsWorld);
		
		// Readings arrive in onAccelerometerChanged.
		enableAccelerometerSensor(this);
		
		return mScene;
	}

	/**
	 * true restores the stored sprite background and false shows black. mScene must already have
	 * been set by onLoadScene.
	 */
	public static void displayBackground(boolean b) {
		if(b) mScene.setBackground(mBackground);
		else mScene.setBackground(new ColorBackground(0,0,0));
		
	}

	@Override
	protected void onTap(int pX, int pY) {
		eventTap(pX, pY);
	}

	@Override
	public void onPauseGame() {

	}

	@Override
	public void onResumeGame() {

	}
	
	private int mode = 0;

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {

		// Raw readings become gravity unchanged, so a device at rest gives a magnitude near the
		// initial 9.8. The pooled vector is handed back after use.
		mGravityX = pAccelerometerData.getX();
		mGravityY = pAccelerometerData.getY();
		final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getX(), pAccelerometerData.getY());
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}
	
	@Override
	public void onConfigurationChanged(
			Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		if(this.mInitOrientation == EngineOptions.ScreenOrientation.PORTRAIT)
		{

			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
			{
				// With the camera fixed at portrait size, for example 480×800, the scene gets
				// scaleX=0.6 and scaleY≈1.667.
				mScene.setScaleX((float)CAMERA_WIDTH/CAMERA_HEIGHT);
				mScene.setScaleY((float)CAMERA_HEIGHT/CAMERA_WIDTH );
			
				updateLandscape();
			}
		
			//When device is in Portrait orientation
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Returning to portrait undoes the landscape stretch.
				mScene.setScale(1.0f);
			
				updatePortrait();
			}
		}
		
	
	}
	
	public void updatePortrait()
	{
		// Builds a new camera-sized sprite on each call and stores it so displayBackground can
		// restore it.
		mBackground = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mTRBackgroundP));
		mScene.setBackground(mBackground);
	}
	
	public void updateLandscape()
	{
		mBackground = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mTRBackgroundL));
		mScene.setBackground(mBackground);
	}
	
	/**
	 * Pushes each ball whose centre lies near (x, y) away from the tap. The speed scales with the
	 * sum of the tap and centre coordinates, not with their distance. For example, a tap at
	 * (100,100) with the centre at (120,130) gives (220·0.015, 230·0.015) = (3.3, 3.45).
	 */
	public void eventTap(int x, int y)
	{
		for(int i=0; i<mListSprite.size(); i++){
			
			float wcenter = mListSprite.get(i).getX() + mListSprite.get(i).getWidth() / 2;
			float hcenter = mListSprite.get(i).getY() + mListSprite.get(i).getHeight() / 2;
			
			// The hit area is a square of half-width widthPixels·70/480 on both axes (70 px on a
			// 480-wide screen). Width is also used for the vertical bound.
			if(wcenter > x -  displayMetrics.widthPixels * 70 / 480 && wcenter < displayMetrics.widthPixels * 70 / 480 + x
					&& hcenter > y -  displayMetrics.widthPixels * 70 / 480 && hcenter < displayMetrics.widthPixels * 70 / 480 + y) 
			{
				Body faceBody = (Body)mListSprite.get(i).getUserData();
				Vector2 velocity = null;
				
				if(x< wcenter && y<hcenter){
					velocity = Vector2Pool.obtain((x + wcenter) *0.015f , (y + hcenter) * 0.015f);
				}
				if(x< wcenter && y>hcenter){
					velocity = Vector2Pool.obtain((x + wcenter) *0.015f , (-y - hcenter) * 0.015f);
				}
				if(x> wcenter && y<hcenter){
					velocity = Vector2Pool.obtain((-x - wcenter) *0.015f , (y + hcenter) * 0.015f);
				}
				if(x> wcenter && y>hcenter){
					velocity = Vector2Pool.obtain((-x - wcenter) *0.015f , (-y - hcenter) * 0.015f);
				}
				// When the tap shares the centre's column, the x velocity comes from x alone. The
				// same applies to y in the row case below.
				if(x== wcenter && y<hcenter){
					velocity = Vector2Pool.obtain((x) *0.015f , (y + hcenter) * 0.015f);
				}
				if(x== wcenter && y>hcenter){
					velocity = Vector2Pool.obtain((x) *0.015f , (-y - hcenter) * 0.015f);
				}
				if(x> wcenter && y==hcenter){
					velocity = Vector2Pool.obtain((-x - wcenter) *0.015f , (y) * 0.015f);
				}
				if(x< wcenter && y==hcenter){
					velocity = Vector2Pool.obtain((x + wcenter) *0.015f , (y) * 0.015f);
				}
				// A tap exactly on the centre matches none of the cases, so that ball is left
				// unchanged.
				if(velocity == null) continue;
				faceBody.setLinearVelocity(velocity);
				Vector2Pool.recycle(velocity);
			}
		}
	}
	
	/**
	 * Sets every ball's velocity to −20 times the last accelerometer reading. For example, gravity
	 * (0, 9.8) gives (0, −196), which throws the balls upward. Before any reading arrives, this
	 * sets zero velocity and stops the balls.
	 */
	public void eventShake()
	{
		for(int i=0; i<mListSprite.size(); i++){
			Body faceBody = (Body)mListSprite.get(i).getUserData();
			Vector2 velocity = Vector2Pool.obtain(-20 * mGravityX, -20 * mGravityY);
			faceBody.setLinearVelocity(velocity);	
			Vector2Pool.recycle(velocity);
		}
	}
}
