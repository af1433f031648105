// Stand-in for AndEngine's Entity.
package org.anddev.andengine.entity;

public class Entity {

	private float mScaleX = 1;
	private float mScaleY = 1;
	private Object mUserData;

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleY(float pScaleY) {
		mScaleY = pScaleY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	public Object getUserData() {
		return mUserData;
	}
}
