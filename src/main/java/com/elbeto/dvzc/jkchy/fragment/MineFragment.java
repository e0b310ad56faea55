/*
 * Builds the "mine" tab: a titled top bar, a feed ad, and click targets that open other activities
 * or toggle personalized ads. initView sets the toggle icon from AdSettings.isPersonalAdEnabled(),
 * and each click flips the icon and the stored setting together, keeping them in step. Clicks
 * reach viewClick through MineFragment_ViewBinding.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbeto.dvzc.jkchy.activity.AdviceActivity;
import com.elbeto.dvzc.jkchy.activity.IcpActivity;
import com.elbeto.dvzc.jkchy.activity.PrivacyActivity;
import com.elbeto.dvzc.jkchy.ad.AdFragment;
import com.elbeto.dvzc.jkchy.ad.AdSettings;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class MineFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv_provider)
    TextView tvProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的")
                .setTextColor(Color.BLACK);
        // Shows the stored setting when the tab is built.
        if (AdSettings.isPersonalAdEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        showFeedAd(flFeed);
    }

    /**
     * MineFragment_ViewBinding attaches the listeners for these ids. A new id added here also
     * needs a listener there, or viewClick never sees it.
     */
    @OnClick({R.id.qib_advice, R.id.qib_private, R.id.qib_user, R.id.qib_user_notice, R.id.tv_provider})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_advice:
                startActivity(new Intent(mActivity, AdviceActivity.class));
                break;
            case R.id.qib_private:
                PrivacyActivity.start(mActivity, 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(mActivity, 1);
                break;
            case R.id.qib_user_notice:
                // Reads the current setting and switches the icon and the stored value to the
                // opposite state, then shows a toast with the new state. Example: if the setting
                // is enabled, the close icon is set and the setting becomes false.
                if (AdSettings.isPersonalAdEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSettings.setPersonalAdEnabled(false);
                    Toast.makeText(mActivity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSettings.setPersonalAdEnabled(true);
                    Toast.makeText(mActivity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_provider:
                startActivity(new Intent(mActivity, IcpActivity.class));
                break;
        }
    }
}
