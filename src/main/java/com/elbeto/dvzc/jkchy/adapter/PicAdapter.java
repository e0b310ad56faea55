/*
 * Loads each string through Glide into the img view with ic_empty as the placeholder; the
 * protected constructor passes layout id 0 to the base adapter.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import nwh.cpcsyp.mjowyh.R;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected PicAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        Glide.with(getContext()).load(s)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) baseViewHolder.findView(R.id.img));
    }
}
