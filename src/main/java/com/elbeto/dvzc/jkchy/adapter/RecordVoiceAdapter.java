/*
 * Binds each DateModel to a row with its date and a nested list of that day's voice notes. The
 * listener passed to setOnChildClickListener is handed to each child adapter when its row is
 * bound. It must therefore be set before rows are bound for their buttons to report.
 */
package com.elbeto.dvzc.jkchy.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.DateModel;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

/**
 * One row per date, holding that date's voice notes in a RecordVoiceChildAdapter.
 */
public class RecordVoiceAdapter extends BaseQuickAdapter<DateModel, BaseViewHolder> {
    private RecordVoiceChildAdapter.OnItemChildClickListener listener;

    public RecordVoiceAdapter(List<DateModel> list) {
        super(R.layout.item_record_voice, list);
    }

    public void setOnChildClickListener(RecordVoiceChildAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, DateModel model) {
        holder.setText(R.id.tv_date, model.getDate());
        RecyclerView rv = holder.getView(R.id.rv_child);
        // A new layout manager and child adapter are created on every bind, including when a
        // recycled row is rebound.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener is captured as it is now, so changing it later reaches only rows bound
        // afterwards.
        rv.setAdapter(new RecordVoiceChildAdapter(model.getLybjModelList(), listener));
    }
}
