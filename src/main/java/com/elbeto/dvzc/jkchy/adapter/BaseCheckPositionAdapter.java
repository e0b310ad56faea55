/*
 * Keeps one selected row index for a quick adapter, which subclasses read while binding their
 * rows.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Rejects the current index, or any index at or past the item count (with 3 items, pos 3 is
     * refused); on a move, the old row and the new row both redraw, so only one shows as selected.
     */
    public boolean selectPosition(int pos) {
        if (selectedPosition == pos) {
            return false;
        }
        if (pos > getItemCount() - 1) {
            return false;
        }
        int oldPosition = selectedPosition;
        selectedPosition = pos;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
