/*
 * Binds Record1Model rows into item_record1, copying each getter straight into its text view with
 * no formatting.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.Record1Model;

import nwh.cpcsyp.mjowyh.R;

/**
 * Shows each record's title, time and content.
 */
public class Record1Adapter extends BaseQuickAdapter<Record1Model,BaseViewHolder> {
    /**
     * Takes no list; records arrive later through the base adapter's data methods, such as
     * setList.
     */
    public Record1Adapter() {
        super(R.layout.item_record1);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Record1Model record1Model) {
        baseViewHolder.setText(R.id.title,record1Model.getTitle());
        baseViewHolder.setText(R.id.time,record1Model.getTime());
        baseViewHolder.setText(R.id.content,record1Model.getContent());
    }
}
