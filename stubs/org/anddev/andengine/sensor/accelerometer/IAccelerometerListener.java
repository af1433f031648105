// Stand-in for AndEngine's IAccelerometerListener.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {

	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
