/*
 * Lists every UnitConverter.UnitType as a row and shows an entered amount converted into each
 * unit. The adapter holds the current source unit and amount. Tapping a row changes the unit
 * through showUnit, and each edit of the amount field parses it and pushes it to the adapter; both
 * are followed by a full refresh. The unit starts as EG_G, set before any listener is attached.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.MeasuringAdapetr;
import com.elbeto.dvzc.jkchy.entity.namemolde;
import com.elbeto.dvzc.jkchy.util.UnitConverter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

import nwh.cpcsyp.mjowyh.R;

/**
 * Unit conversion: an amount in the chosen unit (gram at first) shown in every unit; tapping a
 * row makes its unit the one the amount is in.
 */
public class VolumeActivity extends AdActivity {
    private MeasuringAdapetr adapter;
    private TextView tvUnit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volume;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("单位换算");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        ArrayList<namemolde> rows = new ArrayList<>();
        // There is one row per enum constant, in declaration order, so adding a constant to
        // UnitType adds a row here.
        for (UnitConverter.UnitType type : UnitConverter.UnitType.values()) {
            rows.add(new namemolde(type));
        }
        adapter = new MeasuringAdapetr(rows);
        RecyclerView list = findViewById(R.id.rv_unit);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        tvUnit = findViewById(R.id.tv_unit);
        // Sets the adapter's unit and the header text together, so the first render already has a
        // source unit.
        showUnit(UnitConverter.UnitType.EG_G);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            showUnit(adapter.getItem(position).getUnit());
            adapter.notifyDataSetChanged();
        });

        EditText etAmount = findViewById(R.id.et_amount);
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double amount;
                try {
                    amount = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // Empty, partial ("-", ".") or malformed input becomes 0 instead of throwing.
                    amount = 0;
                }
                adapter.setAmount(amount);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showUnit(UnitConverter.UnitType unit) {
        adapter.setUnit(unit);
        tvUnit.setText(unit.getLabel() + "(" + unit.getSymbol() + ")");
    }
}
