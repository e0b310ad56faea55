package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.DeviceModel;

import nwh.cpcsyp.mjowyh.R;

/**
 * Each device shows its name as the title and its address in the ip field.
 */
public class DeviceAdapter extends BaseQuickAdapter<DeviceModel, BaseViewHolder> {
    public DeviceAdapter() {
        super(R.layout.item_device);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceModel deviceModel) {
        holder.setText(R.id.title, deviceModel.name);
        holder.setText(R.id.ip, deviceModel.address);

    }
}
