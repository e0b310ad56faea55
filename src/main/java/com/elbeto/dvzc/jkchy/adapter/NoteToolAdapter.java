/*
 * Shows drawable resource ids, one per item_note_tool row, each set straight on its img view.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class NoteToolAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public NoteToolAdapter(List<Integer> data) {
        super(R.layout.item_note_tool, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer imageRes) {
        baseViewHolder.setImageResource(R.id.img, imageRes);

    }
}
