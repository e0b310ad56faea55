package com.elbeto.dvzc.jkchy.ad;

import android.widget.FrameLayout;

import com.elbeto.dvzc.jkchy.base.BaseFragment;

/**
 * A fragment that may show ads. The ad network is a plain stand-in: no ad is shown, the feed
 * frame stays empty, and showAd() goes straight on to lazyLoad().
 */
public abstract class AdFragment extends BaseFragment {

    /** Called when the ad started by showAd() is over. */
    protected void lazyLoad() {
    }

    protected boolean showAd() {
        lazyLoad();
        return true;
    }

    protected void showFeedAd(FrameLayout feedView) {
    }
}
