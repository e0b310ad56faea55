package com.elbeto.dvzc.jkchy.ad;

import android.widget.FrameLayout;

import com.elbeto.dvzc.jkchy.base.BaseActivity;

/**
 * An activity that may show ads. The ad network is a plain stand-in: no ad is shown, banner and
 * feed frames stay empty, and showAd() goes straight on to onPostInit().
 */
public abstract class AdActivity extends BaseActivity {

    /** Called when the ad started by showAd() is over. */
    protected void onPostInit() {
    }

    protected boolean showAd() {
        onPostInit();
        return true;
    }

    protected void showBannerAd(FrameLayout bannerView, FrameLayout bannerView2) {
    }

    protected void showFeedAd(FrameLayout feedView) {
    }
}
