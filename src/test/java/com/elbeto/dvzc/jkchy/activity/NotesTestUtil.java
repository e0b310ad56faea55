package com.elbeto.dvzc.jkchy.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the tests of this package. */
final class NotesTestUtil {
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until done (up to a minute). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The view showing this text in the latest dialog (tip, alert or confirm), or null. */
    static View inDialog(String text) {
        return inDialog(text::equals);
    }

    static View inDialog(Predicate<String> match) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), match);
    }

    private static View find(View v, Predicate<String> match) {
        if (v instanceof TextView && match.test(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
