/*
 * Lists strings with one marked row: the selected row's title is set to selected and its check
 * view is shown, while the other rows hide it.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public CheckAdapter(List<String> data) {
        super(R.layout.item_check, data);
        // Starts with the first row selected, so a fresh list shows a check on item 0.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.title, s);
        boolean isSelected = selectedPosition == getItemPosition(s);
        View title = holder.getView(R.id.title);
        title.setSelected(isSelected);
        holder.setVisible(R.id.check, isSelected);
    }
}
