/*
 * Turns accelerometer and magnetometer readings into a heading, in degrees clockwise from north,
 * and turns a map marker to match it. registerSensorListener starts both sensors. Each reading
 * updates its own copy. Only once both kinds have arrived does onSensorChanged build a rotation
 * matrix, read the azimuth, add the screen rotation and fold the result into 0 to 360. The last
 * accepted heading is kept, so a marker given later to setCurrentMarker is turned at once.
 * unRegisterSensorListener stops the sensors and forgets which readings are present.
 */
package com.calnovia.iwherego.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Compass for the "my location" marker: reads the accelerometer and the magnetic field, works out
 * the heading of the top of the screen and turns the marker to face it.
 */
public class SensorEventHelper implements SensorEventListener {
    /**
     * Measured between accepted headings: lastUpdate moves only when a heading is applied, so a
     * rejected small change does not restart the wait.
     */
    private static final long MIN_INTERVAL_MS = 100;  // at most ten turns a second
    /**
     * Compared the shorter way round the circle, so 358 and 1 differ by 3 degrees, not 357.
     */
    private static final float MIN_CHANGE_DEGREES = 3f;  // smaller changes are sensor noise

    private final SensorManager sensorManager;
    private final WindowManager windowManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    /**
     * Copies of the latest readings. The event's own array is not kept because the framework may
     * reuse the event object.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Both flags must be true before a heading is computed.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private long lastUpdate;
    /**
     * NaN until the first heading is accepted; setCurrentMarker and the change test both skip on
     * NaN.
     */
    private float heading = Float.NaN;
    private Marker marker;

    public SensorEventHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Null on a device without that sensor. registerSensorListener then skips it, and with one
        // sensor missing both flags can never be true, so no heading is computed.
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void registerSensorListener() {
        if (sensorManager == null) return;
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unRegisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Cleared so that, after registering again, a stale reading from one sensor is not paired
        // with a fresh one from the other.
        hasGravity = false;
        hasGeomagnetic = false;
    }

    /** The marker to turn; the last known heading is applied at once. */
    public void setCurrentMarker(Marker marker) {
        this.marker = marker;
        if (marker != null && !Float.isNaN(heading)) {
            // Example: a heading of 90 gives a marker angle of 270.
            marker.setRotateAngle(360 - heading);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any other sensor type returns before the time check, so it never touches lastUpdate.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        } else {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (!hasGravity || !hasGeomagnetic || now - lastUpdate < MIN_INTERVAL_MS) return;

        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, for example in
        // free fall. The update is then dropped without moving lastUpdate.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return;
        float[] orientation = new float[3];
        // orientation[0] is the azimuth in radians, from -π to π.
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth of the device's top edge, clockwise from north, corrected for a rotated screen.
        float degrees = (float) Math.toDegrees(orientation[0]) + screenRotation();
        // Java's % keeps the sign. For -30 this gives -30 % 360 = -30, then + 360 = 330, then %
        // 360 = 330. For 400 it gives 40.
        degrees = (degrees % 360 + 360) % 360;

        if (!Float.isNaN(heading)) {
            float diff = Math.abs(degrees - heading);
            // Example: with a heading of 10 and new degrees of 12, diff is 2 and min(2, 358) = 2,
            // which is below 3, so the change is ignored.
            if (Math.min(diff, 360 - diff) < MIN_CHANGE_DEGREES) return;
        }
        lastUpdate = now;
        heading = degrees;
        if (marker != null) {
            // AMap turns markers counter-clockwise, so the clockwise heading is reversed.
            marker.setRotateAngle(360 - heading);
        }
    }

    /**
     * Accuracy changes are ignored; readings are used as they come.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Degrees the display is turned from its natural orientation, or 0 when there is no window
     * service.
     */
    private int screenRotation() {
        if (windowManager == null) return 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
