/*
 * Builds MainActivity under Robolectric and checks its tab bar: it has seven tabs with fixed first
 * and last titles, and selecting each tab shows exactly one fragment of the expected class whose
 * root view has children.
 */
package com.elbeto.dvzc.jkchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elbeto.dvzc.jkchy.fragment.HomeFragment;
import com.elbeto.dvzc.jkchy.fragment.ImageFragment;
import com.elbeto.dvzc.jkchy.fragment.MineFragment;
import com.elbeto.dvzc.jkchy.fragment.NoteFragment;
import com.elbeto.dvzc.jkchy.fragment.RingFragment;
import com.elbeto.dvzc.jkchy.fragment.Tab2Frament;
import com.elbeto.dvzc.jkchy.fragment.ToolFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nwh.cpcsyp.mjowyh.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnItsTabBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        assertEquals("字体", tabs.getTabAt(0).getText());
        assertEquals("我的", tabs.getTabAt(6).getText());
    }

    @Test
    public void eachTabOpensOnItsViews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        Class<?>[] expected = {HomeFragment.class, ImageFragment.class, NoteFragment.class, RingFragment.class,
                Tab2Frament.class, ToolFragment.class, MineFragment.class};
        for (int i = 0; i < expected.length; i++) {
            tabs.getTabAt(i).select();
            // Runs pending main-thread work so the tab's fragment transaction has finished before
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    assertEquals("one tab at a time", null, shown);
                    shown = f;
                }
            }
            // If no fragment is visible, shown is still null and getClass throws, which also fails
            // the test.
            assertEquals(expected[i], shown.getClass());
            // The cast requires each fragment's root to be a ViewGroup; a root with no children
            // means the tab opened empty.
            assertTrue(((ViewGroup) shown.getView()).getChildCount() > 0);
        }
    }
}
