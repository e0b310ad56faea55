package com.elbeto.dvzc.jkchy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbeto.dvzc.jkchy.activity.CompassActivity;
import com.elbeto.dvzc.jkchy.activity.IconsPickerActivity;
import com.elbeto.dvzc.jkchy.activity.MusicActivity;
import com.elbeto.dvzc.jkchy.activity.PiggybackActivity;
import com.elbeto.dvzc.jkchy.ad.AdFragment;

import nwh.cpcsyp.mjowyh.R;

/**
 * Tab whose taps first call showAd() and only record a code. The chosen action runs later, in
 * lazyLoad().
 */
public class Tab2Frament extends AdFragment {
    @BindView(R.id.tv_top)
    TextView tvTop;

    // Action chosen by the last click, run in lazyLoad(); -1 means none.
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
    }

    /**
     * Each listed id maps to a fixed code from 1 to 10. A second tap before lazyLoad runs
     * overwrites the first.
     */
    @OnClick({R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.change, R.id.music, R.id.ring})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img1:
                pendingAction = 1;
                break;
            case R.id.img2:
                pendingAction = 2;
                break;
            case R.id.img3:
                pendingAction = 3;
                break;
            case R.id.img4:
                pendingAction = 4;
                break;
            case R.id.img5:
                pendingAction = 5;
                break;
            case R.id.img6:
                pendingAction = 6;
                break;
            case R.id.img7:
                pendingAction = 7;
                break;
            case R.id.change:
                pendingAction = 8;
                break;
            case R.id.music:
                pendingAction = 9;
                break;
            case R.id.ring:
                pendingAction = 10;
                break;
        }
        showAd();
    }

    @Override
    protected void lazyLoad() {
        // Posting defers the work to the UI thread's queue, so tvTop must already be bound when
        // lazyLoad is called.
        tvTop.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction != -1) {
                    switch (pendingAction) {
                        case 1:
                            startActivity(new Intent(mContext, CompassActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(mContext, PiggybackActivity.class));
                            break;
                        case 8:
                            startActivity(new Intent(mContext, IconsPickerActivity.class));
                            break;
                        // The music and ring taps differ only in the mode passed to start (1 or
                        // 2).
                        case 9:
                            MusicActivity.start(mContext, 1);
                            break;
                        case 10:
                            MusicActivity.start(mContext, 2);
                            break;
                    }
                }
                // Cleared whatever the code was, so a later lazyLoad with no new tap launches
                // nothing.
                pendingAction = -1;
            }
        });
    }
}
