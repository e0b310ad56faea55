/*
 * Adds one tab per TITLES entry and lets show() swap fragments in R.id.container as tabs are
 * selected. create() makes each fragment lazily, and the fragments list keeps it at its tab
 * position. So each tab's fragment is built once and afterwards only hidden and shown, which keeps
 * its state. Leaving tab 3 posts a StopAudioEvent on the default EventBus.
 */
package com.elbeto.dvzc.jkchy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elbeto.dvzc.jkchy.base.BaseActivity;
import com.elbeto.dvzc.jkchy.entity.StopAudioEvent;
import com.elbeto.dvzc.jkchy.fragment.HomeFragment;
import com.elbeto.dvzc.jkchy.fragment.ImageFragment;
import com.elbeto.dvzc.jkchy.fragment.MineFragment;
import com.elbeto.dvzc.jkchy.fragment.NoteFragment;
import com.elbeto.dvzc.jkchy.fragment.RingFragment;
import com.elbeto.dvzc.jkchy.fragment.Tab2Frament;
import com.elbeto.dvzc.jkchy.fragment.ToolFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The start screen: a tab bar over the app's tabs, each a fragment shown in the container.
 */
public class MainActivity extends BaseActivity {
    /**
     * Order matters: index i must match case i in create(), and index 3 is the one checked in
     * onTabUnselected.
     */
    static final String[] TITLES = {"字体", "壁纸", "记事", "铃声", "百宝箱", "工具", "我的"};
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        TabLayout tabs = findViewById(R.id.tabs);
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 3) {
                    // Leaving the rings tab stops its playback.
                    EventBus.getDefault().post(new StopAudioEvent());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects the first added tab before this listener exists, so no callback fires
        // and tab 0 has to be shown here directly.
        show(0);
    }

    /** Shows the fragment of the tab, creating it on first use, and hides the others. */
    private void show(int position) {
        // Pads with nulls so set(position) works; for example, after show(0), selecting tab 4
        // grows the list from 1 to 5 slots.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The target is hidden too if it already exists; the show at the end of the same
        // transaction wins.
        for (Fragment f : fragments) {
            if (f != null) {
                transaction.hide(f);
            }
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = create(position);
            if (fragment == null) {
                // A position with no fragment still commits the hides, so the container ends up
                // showing nothing.
                transaction.commitNow();
                return;
            }
            fragments.set(position, fragment);
            transaction.add(R.id.container, fragment);
        }
        // commitNow applies the change before returning, and no back stack entry is added, so Back
        // does not step through tabs.
        transaction.show(fragment).commitNow();
    }

    private Fragment create(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ImageFragment();
            case 2:
                return new NoteFragment();
            case 3:
                return new RingFragment();
            case 4:
                return new Tab2Frament();
            case 5:
                return new ToolFragment();
            case 6:
                return new MineFragment();
            default:
                return null;
        }
    }
}
