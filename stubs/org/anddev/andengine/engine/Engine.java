// Stand-in for AndEngine's Engine, with no renderer: whoever plays the frame clock calls onUpdate.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Engine {

	// No GL: nothing to load.
	public static class TextureManager {
		public boolean loadTexture(BitmapTextureAtlas pTexture) {
			return true;
		}
	}

	private final TextureManager mTextureManager = new TextureManager();
	private Scene mScene;
	private boolean mRunning;

	/**
	 * The options are dropped here, while AndEngine's Engine keeps and applies them.
	 */
	public Engine(EngineOptions pEngineOptions) {
	}

	public void start() {
		mRunning = true;
	}

	public void stop() {
		mRunning = false;
	}

	public boolean isRunning() {
		return mRunning;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void onUpdate(long pNanosecondsElapsed) {
		if(mRunning) {
			mScene.onUpdate(pNanosecondsElapsed / 1000000000F);
		}
	}
}
