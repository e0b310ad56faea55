package com.elbeto.dvzc.jkchy;

import static org.junit.Assert.assertEquals;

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
}
