/*
 * Stand-in for the outside pickmedialib library (com.quexin.pickmedialib), NOT the real library:
 * written for this app from its own calls. It picks through the system picker.
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

/** Opens the system picture picker (image/*); the picked Uri becomes a file path through UriUtils. */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private Context context;
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.requestCode = input == null ? 0 : input.getRequestCode();
        // ACTION_GET_CONTENT: the system's documents UI always handles it (ACTION_PICK needs a
        // gallery app, and resolving one is hidden by package visibility on Android 11+).
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        List<MediaModel> list = new ArrayList<>();
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode == Activity.RESULT_OK && uri != null && context != null) {
            String path = UriUtils.getPath(context, uri);
            if (path != null) {
                list.add(new MediaModel(path));
            }
        }
        return new PickerMediaResult(requestCode, list);
    }
}
