/*
 * Shows note rows from LogModel: an image loaded by Glide, the content, and date, time and weekday
 * text all formatted from one Date.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.LogModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import nwh.cpcsyp.mjowyh.R;

public class NoteAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {
    /**
     * The formatters belong to the adapter and are reused for every bind; they use the device's
     * default locale and time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Pattern E gives the short weekday name in the default locale, such as "Mon" in English.
     */
    SimpleDateFormat weekFormat = new SimpleDateFormat("E");

    public NoteAdapter() {
        super(R.layout.item_note);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LogModel logModel) {
        Glide.with(getContext()).load(logModel.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) baseViewHolder.getView(R.id.img));
        baseViewHolder.setText(R.id.content, logModel.getContent());
        Date date = logModel.getDate();
        // A null date empties date, time and week, so a recycled row drops the text it already
        // had.
        if (date != null) {
            baseViewHolder.setText(R.id.date, dateFormat.format(date));
            // Time uses the 24-hour clock, so half past two in the afternoon shows as 14:30:00.
            baseViewHolder.setText(R.id.time, timeFormat.format(date));
            baseViewHolder.setText(R.id.week, weekFormat.format(date));
        } else {
            baseViewHolder.setText(R.id.date, "");
            baseViewHolder.setText(R.id.time, "");
            baseViewHolder.setText(R.id.week, "");
        }
    }
}
