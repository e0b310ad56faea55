/*
 * Lists one day's LybjModel voice notes, each row showing the file name from its path. Clicks on
 * the three child buttons are forwarded to the listener given at construction, together with the
 * clicked view, the model and the position. The listener tells the buttons apart by view id.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.LybjModel;

import java.io.File;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

/**
 * The voice notes of one day; its play, delete and share buttons report to the listener.
 */
public class RecordVoiceChildAdapter extends BaseQuickAdapter<LybjModel, BaseViewHolder> {

    public interface OnItemChildClickListener {
        void onChildClick(View view, LybjModel model, int position);
    }

    public RecordVoiceChildAdapter(List<LybjModel> list, OnItemChildClickListener listener) {
        super(R.layout.item_record_voice_child, list);
        // Only these view ids trigger the child-click callback below.
        addChildClickViewIds(R.id.qibsatrt, R.id.qibdel, R.id.qibshare);
        setOnItemChildClickListener((adapter, view, position) -> {
            if (listener != null) listener.onChildClick(view, getItem(position), position);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, LybjModel model) {
        // Only the last path segment is shown; File.getName works on the string alone.
        holder.setText(R.id.tv_name, new File(model.getPath()).getName());
    }
}
