/*
 * Fills each item_log row from a RecordModel, with one getter per text view and no formatting
 * except the prefix on the lunar date.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.RecordModel;

import nwh.cpcsyp.mjowyh.R;

public class LogAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {
    /**
     * Takes no data; records arrive later through the base adapter's list methods.
     */
    public LogAdapter() {
        super(R.layout.item_log);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecordModel recordModel) {
        baseViewHolder.setText(R.id.title, recordModel.getTitle());
        baseViewHolder.setText(R.id.place, recordModel.getPlace());
        // Puts the "农历 " label and a space in front of the lunar date, so a value X shows as "农历
        // X".
        baseViewHolder.setText(R.id.dateLunar, "农历 " + recordModel.getDateLunar());
        baseViewHolder.setText(R.id.today, recordModel.getTimeToday());
        baseViewHolder.setText(R.id.man, recordModel.getMan());
        baseViewHolder.setText(R.id.time, recordModel.getTime());
        baseViewHolder.setText(R.id.content, recordModel.getContent());

    }


}
