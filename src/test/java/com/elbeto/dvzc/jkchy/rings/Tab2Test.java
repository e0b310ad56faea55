/*
 * Checks that each of five controls on the toolbox tab starts the expected screen with the
 * expected int extra "type". The tab is committed into a bare activity, and after each click the
 * main looper is idled so posted work runs before the started intent is read. The three arrays are
 * read by one index: the music and ring entries both open MusicActivity and differ only by type 1
 * and 2, while the others expect 0, which getIntExtra also returns when the extra is absent.
 */
package com.elbeto.dvzc.jkchy.rings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.elbeto.dvzc.jkchy.activity.CompassActivity;
import com.elbeto.dvzc.jkchy.activity.IconsPickerActivity;
import com.elbeto.dvzc.jkchy.activity.MusicActivity;
import com.elbeto.dvzc.jkchy.activity.PiggybackActivity;
import com.elbeto.dvzc.jkchy.fragment.Tab2Frament;

import nwh.cpcsyp.mjowyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbox tab's entries: each tap, after the ad stand-in, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class Tab2Test {
    @Test
    public void eachEntryOpensItsScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Tab2Frament tab = new Tab2Frament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        int[] ids = {R.id.img1, R.id.img2, R.id.change, R.id.music, R.id.ring};
        Class<?>[] screens = {CompassActivity.class, PiggybackActivity.class, IconsPickerActivity.class,
                MusicActivity.class, MusicActivity.class};
        int[] types = {0, 0, 0, 1, 2};
        for (int i = 0; i < ids.length; i++) {
            tab.requireView().findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("type", 0));
        }
    }
}
