/*
 * Turns accelerometer readings into shake events. Samples are taken at least 70 ms apart, and each
 * one is compared with the previous sample. A scaled rate of change at or above 3000 calls the
 * registered OnShakeListener. The constructor already registers with the sensor manager, so
 * setOnShakeListener should follow construction right away, and stop releases the sensor.
 */
package com.xf.lygr.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：加速度变化超过阈值时回调onShake
 */
public class ShakeListener implements SensorEventListener {
	// 速度阈值，摇晃速度达到该值时触发
	private static final int SPEED_THRESHOLD = 3000;
	// 两次检测的时间间隔
	private static final int UPDATE_INTERVAL_TIME = 70;
	private SensorManager sensorManager;
	private Sensor sensor;
	private OnShakeListener onShakeListener;
	/**
	 * Previous sample, all 0 before the first one, so the first delta is the full reading.
	 */
	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Starts at 0, so the first interval is the whole epoch time and the first speed comes out
	 * near zero.
	 */
	private long lastUpdateTime;

	public ShakeListener(Context c) {
		sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		start();
	}

	// 开始监听
	public void start() {
		// Registers at SENSOR_DELAY_GAME. The 70 ms gate in onSensorChanged then thins the events
		// this rate delivers.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	// 停止监听
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Skipped samples leave the stored values untouched, so the next delta spans the whole
		// gap.
		if (timeInterval < UPDATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Delta magnitude per millisecond, times 10000. A change of 3 over 100 ms gives 300, below
		// 3000. A change of 25 over 70 ms gives about 3571, which fires.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SPEED_THRESHOLD) {
			// Fires on every qualifying sample, so one shake can call onShake more than once.
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	// 摇晃回调接口
	public interface OnShakeListener {
		void onShake();
	}
}
