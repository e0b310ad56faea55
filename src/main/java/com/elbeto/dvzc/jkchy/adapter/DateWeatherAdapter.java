/*
 * Fills one forecast row per JwtModel, with an icon resource from getIcnum, the weekday and date
 * text, and a temperature range.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.entity.JwtModel;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class DateWeatherAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {

    public DateWeatherAdapter(List<JwtModel> data) {
        super(R.layout.item_weather_date, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JwtModel item) {
        // Only the first row gets the main1_item_bg01 background; a recycled row loses it.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.setBackgroundResource(R.id.bg, R.mipmap.main1_item_bg01);
        } else {
            baseViewHolder.setBackgroundResource(R.id.bg, 0);
        }
        // getIcnum must be a drawable resource id, since it goes straight to setImageResource.
        baseViewHolder.setImageResource(R.id.iv_tq, item.getIcnum());
        baseViewHolder.setText(R.id.tv_week, item.getTimeweek());
        baseViewHolder.setText(R.id.tv_date, item.getTimedate());
        // Joins getZgwd and then getZdwd with a slash and a Celsius sign, so values 30 and 20 show
        // as "30/20°C".
        baseViewHolder.setText(R.id.tv_wd, item.getZgwd() + "/" + item.getZdwd() + "°C");
    }
}
