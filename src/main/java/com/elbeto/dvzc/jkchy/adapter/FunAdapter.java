/*
 * Shows a list of drawable resource ids, one image per item_fun row, each set directly on the img
 * view.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class FunAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public FunAdapter(List<Integer> data) {
        super(R.layout.item_fun, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer imageRes) {
        baseViewHolder.setImageResource(R.id.img, imageRes);

    }
}
