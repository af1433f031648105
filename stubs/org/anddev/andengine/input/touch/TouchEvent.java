// Stand-in for AndEngine's TouchEvent: the scene handles no touch, so the pooled event carries nothing.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

import com.badlogic.gdx.utils.Pools;

public class TouchEvent {

	public static TouchEvent obtain(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
		return Pools.obtain(TouchEvent.class);
	}

	public static void recycle(TouchEvent pTouchEvent) {
		Pools.free(pTouchEvent);
	}
}
