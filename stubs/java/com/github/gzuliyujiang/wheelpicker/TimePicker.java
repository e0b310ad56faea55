// Stand-in for the WheelPicker library (com.github.gzuliyujiang:wheelpicker), which the registry does not serve.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

/**
 * A dialog around a TimeWheelLayout; its confirm button hands the wheels' values to the listener.
 */
public class TimePicker {
    private final Activity activity;
    private final TimeWheelLayout wheelLayout;
    private OnTimePickedListener onTimePickedListener;

    public TimePicker(Activity activity) {
        this.activity = activity;
        this.wheelLayout = new TimeWheelLayout(activity);
    }

    public TimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnTimePickedListener(OnTimePickedListener listener) {
        this.onTimePickedListener = listener;
    }

    public void show() {
        if (wheelLayout.getParent() != null) {
            ((ViewGroup) wheelLayout.getParent()).removeView(wheelLayout);
        }
        new AlertDialog.Builder(activity)
                .setView(wheelLayout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (onTimePickedListener != null) {
                        onTimePickedListener.onTimePicked(wheelLayout.getHourWheelView().getValue(),
                                wheelLayout.getMinuteWheelView().getValue(),
                                wheelLayout.getSecondWheelView().getValue());
                    }
                })
                .show();
    }
}
