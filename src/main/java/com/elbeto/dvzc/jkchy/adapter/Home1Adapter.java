/*
 * Binds each drawable resource id to the iv image view; the protected constructor gives the base
 * adapter layout id 0.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import nwh.cpcsyp.mjowyh.R;

public class Home1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer imageRes) {
        baseViewHolder.setImageResource(R.id.iv, imageRes);

    }

    protected Home1Adapter() {
        super(0);
    }

}
