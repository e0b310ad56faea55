/*
 * Shared helpers for the font and wallpaper tests. waitUntil is the one wait the others rely on:
 * clickRow calls it before tapping, and the tests pair it with text to poll what a list, a loading
 * view or the latest dialog shows.
 */
package com.elbeto.dvzc.jkchy.fonts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers of the font and wallpaper tests: host a fragment, wait for background work, read views. */
final class FontsTestSupport {
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view can be looked up as soon as this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Runs the main looper (and its clock) until the condition holds; background threads go on meanwhile. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 rounds of a 5 ms real sleep and a 10 ms step of the looper clock, which
        // is about 5 s of real time and 10 s of looper time before the assertion fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void clickRow(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the tap
        // waits for it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** All text shown in the view tree, joined by "|". */
    static String text(View view) {
        // A TextView counts even when it is hidden itself; only the children of a group are
        // filtered by visibility.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // INVISIBLE and GONE children are left out along with all their descendants; e.g.
                // a group holding a visible "A" and a gone "B" gives "A|".
                if (child.getVisibility() == View.VISIBLE) sb.append(text(child));
            }
        }
        return sb.toString();
    }

    static String text(Dialog dialog) {
        // A null dialog reads as empty text, so waits on getLatestDialog can start before any
        // dialog exists.
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    private FontsTestSupport() {
    }
}
