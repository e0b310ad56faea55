/*
 * Stand-in for the ImagePreview library (cc.shinichi.library): only the members the app calls.
 * start() opens ImagePreviewActivity, which shows the one picture full screen.
 */
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    /** An option of the library that the callers set without showing its meaning; no effect here. */
    public ImagePreview M(boolean on) {
        return this;
    }

    /** An option of the library that the callers set without showing its meaning; no effect here. */
    public ImagePreview N(boolean on) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class).putExtra(ImagePreviewActivity.EXTRA_IMAGE, image);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
    }
}
