// Stand-in for AndEngine's Shape.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

public abstract class Shape extends Entity {

	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;

	public Shape(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}
}
