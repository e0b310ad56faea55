/*
 * Builds an AlertDialog holding a preview strip and one 0 to 255 slider per channel of an ARGB
 * int. Each slider rewrites only its own byte of the shared color field and repaints the preview.
 * OK passes that field to the listener, and Cancel just closes. setColor and setOnColorListener
 * must be called before the dialog is shown, because onCreateDialog reads color when it builds the
 * sliders.
 */
package com.elbeto.dvzc.jkchy.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import nwh.cpcsyp.mjowyh.R;

/**
 * Picks a colour with red, green and blue sliders (and alpha when showAlpha), previewed above
 * them; OK hands it to the listener.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorListener {
        void onEnsure(int color);
    }

    private final boolean showAlpha;
    private int color = Color.BLACK;
    private OnColorListener listener;

    /** For the system recreating the dialog; such a copy has no listener and OK only closes it. */
    public ColorPickerDialog() {
        this(false);
    }

    public ColorPickerDialog(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    public ColorPickerDialog setColor(int color) {
        // Without an alpha slider the alpha byte is forced to 0xFF, since it could not be raised
        // afterwards. For example, 0x00FF0000 becomes opaque red 0xFFFF0000.
        this.color = showAlpha ? color : (color | 0xFF000000);
        return this;
    }

    public ColorPickerDialog setOnColorListener(OnColorListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is 16 dp in pixels, and the preview and each slider are three times that tall.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        View preview = new View(requireContext());
        preview.setBackgroundColor(color);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
        // These are the bit offsets of alpha, red, green and blue, and the sliders appear in that
        // order.
        int[] shifts = showAlpha ? new int[]{24, 16, 8, 0} : new int[]{16, 8, 0};
        for (int shift : shifts) {
            SeekBar bar = new SeekBar(requireContext());
            bar.setMax(255);
            // For example, 0xFF336699 at shift 16 gives 0x33, which is 51. The listener is
            // attached after this call, so setting the initial value does not fire it.
            bar.setProgress((color >>> shift) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Clears this channel's byte and puts progress there, so progress 200 at shift
                    // 8 turns 0xFF336699 into 0xFF33C899. Each loop pass captures its own shift.
                    color = (color & ~(0xFF << shift)) | (progress << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.notes_pick_color)
                .setView(root)
                .setNegativeButton(R.string.notes_cancel, null)
                .setPositiveButton(R.string.notes_ok, (dialog, which) -> {
                    if (listener != null) listener.onEnsure(color);
                })
                .create();
    }
}
