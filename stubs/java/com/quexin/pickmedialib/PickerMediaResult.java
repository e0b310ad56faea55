/*
 * Stand-in for the outside pickmedialib library (com.quexin.pickmedialib), NOT the real library:
 * written for this app from its own calls. It picks through the system picker.
 */
package com.quexin.pickmedialib;

import java.util.ArrayList;
import java.util.List;

/** Outcome of a pick: success with at least one item, or nothing (cancelled, unreadable). */
public class PickerMediaResult {
    private final int requestCode;
    private final List<MediaModel> resultData;

    public PickerMediaResult(int requestCode, List<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.resultData = resultData == null ? new ArrayList<MediaModel>() : resultData;
    }

    public boolean isSuccess() {
        return !resultData.isEmpty();
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
