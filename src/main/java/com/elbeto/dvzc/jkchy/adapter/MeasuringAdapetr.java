/*
 * Lists one row per target unit. Each row shows the same amount converted from the chosen source
 * unit into that row's unit, along with the unit's label and symbol.
 */
package com.elbeto.dvzc.jkchy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.util.UnitConverter;
import com.elbeto.dvzc.jkchy.entity.namemolde;

import java.math.BigDecimal;
import java.util.ArrayList;

import nwh.cpcsyp.mjowyh.R;

public class MeasuringAdapetr extends BaseQuickAdapter<namemolde, BaseViewHolder> {

    /**
     * setAmount and setUnit only store their values; the rows show them after the next redraw.
     */
    private double amount = 0;
    private UnitConverter.UnitType unit = UnitConverter.UnitType.EG_G;

    public MeasuringAdapetr(ArrayList<namemolde> data) {
        super(R.layout.item_measuring, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, namemolde row) {
        // Strips trailing zeros and then prints without an exponent, so 1000.000000000 shows as
        // "1000" rather than "1E+3".
        baseViewHolder.setText(R.id.tv_num, UnitConverter.convert(new BigDecimal(amount), unit, row.getUnit(), 9).stripTrailingZeros().toPlainString());
        baseViewHolder.setText(R.id.tv_name,row.getUnit().getLabel()+"("+row.getUnit().getSymbol()+")");
    }

    public void setUnit(UnitConverter.UnitType unit) {
        this.unit = unit;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}
