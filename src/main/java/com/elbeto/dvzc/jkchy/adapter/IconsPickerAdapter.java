/*
 * Lists drawable resource ids for picking, each shown on the iv_item image view of an
 * item_icons_picker row.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class IconsPickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public IconsPickerAdapter(List<Integer> data) {
        super(R.layout.item_icons_picker, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer imageRes) {
        baseViewHolder.setImageResource(R.id.iv_item, imageRes);
    }
}
