/*
 * Shows one image per DataModel, which Glide loads from getImg into the img view with ic_empty
 * shown until it arrives; no list is passed in, so the items are set later.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.DataModel;

import nwh.cpcsyp.mjowyh.R;

public class ImageAdapter extends BaseQuickAdapter<DataModel,BaseViewHolder> {
    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataModel dataModel) {
        Glide.with(getContext()).load(dataModel.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) baseViewHolder.findView(R.id.img));
    }
}
