// Stand-in for the WheelPicker library (com.github.gzuliyujiang:wheelpicker), which the registry does not serve.
package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Told the hour, minute and second chosen when the picker is confirmed.
 */
public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
