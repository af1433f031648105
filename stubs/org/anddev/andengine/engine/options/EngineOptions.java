// Stand-in for AndEngine's EngineOptions.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

	public enum ScreenOrientation { PORTRAIT, LANDSCAPE }

	public static class TouchOptions {
		public void setRunOnUpdateThread(boolean pRunOnUpdateThread) {
		}
	}

	public static class RenderOptions {
		public void disableExtensionVertexBufferObjects() {
		}
	}

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
	}

	/**
	 * Returns a new, empty object on each call, while AndEngine keeps one options object whose
	 * settings persist.
	 */
	public TouchOptions getTouchOptions() {
		return new TouchOptions();
	}

	public RenderOptions getRenderOptions() {
		return new RenderOptions();
	}
}
