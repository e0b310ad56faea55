/*
 * Finds ImageFragment's seven views by id and stores each in the matching package-private field.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, and its
 * message names the field. unbind does nothing, so the fields keep their views.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

import nwh.cpcsyp.mjowyh.R;

public class ImageFragment_ViewBinding implements Unbinder {
    /**
     * Writes the fields directly, so they must stay non-private and non-final in ImageFragment.
     */
    @UiThread
    public ImageFragment_ViewBinding(ImageFragment imageFragment, View view) {
        imageFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        imageFragment.checkList = Utils.findRequiredViewAsType(view, R.id.checkList, "field 'checkList'", RecyclerView.class);
        imageFragment.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", EditText.class);
        imageFragment.qibSearch = Utils.findRequiredViewAsType(view, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
        imageFragment.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        imageFragment.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", Banner.class);
        imageFragment.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", DrawableIndicator.class);
    }

    @Override
    public void unbind() {
    }
}
