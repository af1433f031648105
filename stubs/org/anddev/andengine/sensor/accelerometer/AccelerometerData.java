// Stand-in for AndEngine's AccelerometerData.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {

	private final float mX;
	private final float mY;

	public AccelerometerData(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
