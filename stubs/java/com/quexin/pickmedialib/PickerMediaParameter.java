/*
 * Stand-in for the outside pickmedialib library (com.quexin.pickmedialib), NOT the real library:
 * written for this app from its own calls. It picks through the system picker.
 */
package com.quexin.pickmedialib;

/** What to pick. Only pictures are offered; requestCode comes back in the result. */
public class PickerMediaParameter {
    private int requestCode;

    /** Pick a picture (image/*). */
    public PickerMediaParameter picture() {
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
