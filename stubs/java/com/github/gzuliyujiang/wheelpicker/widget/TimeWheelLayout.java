// Stand-in for the WheelPicker library (com.github.gzuliyujiang:wheelpicker), which the registry does not serve.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Three wheels side by side: hour 0-23, minute 0-59, second 0-59.
 */
public class TimeWheelLayout extends LinearLayout {
    /** Mode 0: hours and minutes; any other mode also shows seconds. */
    private static final int MODE_NO_SECOND = 0;

    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final NumberPicker secondWheel;

    public TimeWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = addWheel(context, 23);
        minuteWheel = addWheel(context, 59);
        secondWheel = addWheel(context, 59);
    }

    private NumberPicker addWheel(Context context, int max) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setFormatter(value -> String.format("%02d", value));
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setTimeMode(int mode) {
        secondWheel.setVisibility(mode == MODE_NO_SECOND ? View.GONE : View.VISIBLE);
        if (mode == MODE_NO_SECOND) {
            secondWheel.setValue(0);
        }
    }

    public NumberPicker getHourWheelView() {
        return hourWheel;
    }

    public NumberPicker getMinuteWheelView() {
        return minuteWheel;
    }

    public NumberPicker getSecondWheelView() {
        return secondWheel;
    }
}
