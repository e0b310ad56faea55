/*
 * Shows icon tiles from IconModel: a bitmap when one is set, otherwise the ic_qs fallback, with a
 * text label underneath.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.IconModel;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class IconsAdapter extends BaseQuickAdapter<IconModel, BaseViewHolder> {
    public IconsAdapter(List<IconModel> data) {
        super(R.layout.item_icons, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IconModel model) {
        if (model.getIcon() != null) {
            baseViewHolder.setImageBitmap(R.id.iv_item, model.getIcon());
        } else {
            // Setting the fallback when there is no bitmap keeps a recycled tile from showing the
            // previous item's bitmap.
            baseViewHolder.setImageResource(R.id.iv_item, R.mipmap.ic_qs);
        }
        Log.i("8899", "convert: "+model.getName());
        // Uses the title when it is not empty, otherwise the name; TextUtils.isEmpty treats null
        // as empty as well.
        baseViewHolder.setText(R.id.tv_item, TextUtils.isEmpty(model.getTitle()) ? model.getName() : model.getTitle());
    }
}
