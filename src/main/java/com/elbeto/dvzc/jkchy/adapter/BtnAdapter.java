/*
 * Shows each string in its row's title view; the protected constructor passes layout id 0 to the
 * base adapter.
 */
package com.elbeto.dvzc.jkchy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import nwh.cpcsyp.mjowyh.R;

public class BtnAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.title, s);
    }

    protected BtnAdapter() {
        super(0);
    }
}
