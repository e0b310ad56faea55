/*
 * Drives CompassActivity with shadow sensors. With orientation, magnetic and accelerometer sensors
 * present, the activity registers itself and rewrites tv_compass on each orientation event; with
 * none added, it shows a dialog and registers nothing.
 */
package com.elbeto.dvzc.jkchy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import nwh.cpcsyp.mjowyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    @Test
    public void headingTextFollowsTheSensor() {
        // The sensors are added before the activity is built, since setup() runs its creation.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager ssm = shadowOf(sm);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        ssm.addSensor(orientation);
        ssm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        ssm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // The activity itself must be the registered listener.
        assertTrue(ssm.hasListener(a));
        TextView tv = a.findViewById(R.id.tv_compass);
        // Only values[0] varies. 180.6 is expected as 180, so the shown degree is cut, not
        // rounded.
        float[][] readings = {{45}, {0}, {310}, {180.6f}};
        String[] expected = {"45°东北", "0°北", "310°西北", "180°南"};
        for (int i = 0; i < readings.length; i++) {
            ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                    .setValues(new float[]{readings[i][0], 0, 0}).setTimestamp(i).build());
            assertEquals(expected[i], tv.getText().toString());
        }
    }

    @Test
    public void missingSensorsShowDialog() {
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Passes when NotesTestUtil.inDialog returns a view for that message.
        assertNotNull(NotesTestUtil.inDialog("未检测到相关的传感器，指南针无法运作！"));
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // The dialog path leaves no listener registered.
        assertFalse(shadowOf(sm).hasListener(a));
    }
}
