/*
 * The chosen date lives in year, month (1-12) and day, and selectDay() is the one path that
 * changes them. It rebuilds the day grid only when the month changes, then refreshes the header,
 * the lunar line and the event list. The grid is a 7-column list of day numbers fed to DayAdapter,
 * which reads year, month and day from the activity while binding. Events are matched exactly on
 * the date column against getDate()'s text. They are loaded again on every onResume, so the list
 * is current after returning from NoteEditActivity2.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.LogAdapter;
import com.elbeto.dvzc.jkchy.entity.RecordModel;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nwh.cpcsyp.mjowyh.R;

/**
 * Month calendar with lunar days; the chosen day shows its lunar date and its events
 * (RecordModel rows of that date), which NoteEditActivity2 adds and edits.
 */
public class CalenderActivity extends AdActivity {
    private TextView tvMonth;
    private TextView tvLunar;
    private DayAdapter dayAdapter;
    private LogAdapter logAdapter;
    private int year;
    private int month;
    private int day;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calender;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("日历");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Add opens the editor for the chosen date with no existing record.
        topBar.addRightTextButton("添加", View.generateViewId()).setOnClickListener(v -> openEditor(null));

        tvMonth = findViewById(R.id.tv_month);
        tvLunar = findViewById(R.id.tv_lunar);
        findViewById(R.id.tv_prev).setOnClickListener(v -> changeMonth(-1));
        findViewById(R.id.tv_next).setOnClickListener(v -> changeMonth(1));

        LinearLayout week = findViewById(R.id.ll_week);
        for (char c : "日一二三四五六".toCharArray()) {
            TextView name = new TextView(this);
            name.setText(String.valueOf(c));
            name.setGravity(Gravity.CENTER);
            week.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        RecyclerView rvDays = findViewById(R.id.rv_days);
        rvDays.setLayoutManager(new GridLayoutManager(this, 7));
        dayAdapter = new DayAdapter();
        rvDays.setAdapter(dayAdapter);
        dayAdapter.setOnItemClickListener((adapter, view, position) -> {
            int chosen = dayAdapter.getItem(position);
            // Blank leading cells hold 0 and are ignored.
            if (chosen > 0) {
                selectDay(year, month, chosen);
            }
        });

        RecyclerView rvLog = findViewById(R.id.rv_log);
        rvLog.setLayoutManager(new LinearLayoutManager(this));
        logAdapter = new LogAdapter();
        rvLog.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener((adapter, view, position) -> openEditor(logAdapter.getItem(position)));

        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1 to match the 1-12 month used here.
        selectDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }

    private void changeMonth(int delta) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so month 1 with delta -1 rolls to December of the previous year.
        calendar.set(year, month - 1 + delta, 1);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        // The chosen day is clamped to the new month's length; for example, day 31 moving to a
        // 30-day month becomes 30.
        selectDay(y, m, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Shows month m (1-12) of year y with day d chosen. */
    private void selectDay(int y, int m, int d) {
        // year and month start at 0, so the first call always builds the grid.
        boolean monthChanged = y != year || m != month;
        year = y;
        month = m;
        day = d;
        tvMonth.setText(String.format(Locale.CHINA, "%d年%d月", y, m));
        if (monthChanged) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(y, m - 1, 1);
            List<Integer> cells = new ArrayList<>();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, matching the Sunday-first header, so a month
            // starting on a Wednesday (4) gets three blank cells.
            for (int i = 1; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
                cells.add(0);
            }
            for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                cells.add(i);
            }
            dayAdapter.setList(cells);
        } else {
            // In the same month only the highlight moves, so the existing cells are just rebound.
            dayAdapter.notifyDataSetChanged();
        }
        tvLunar.setText(getDate() + "  农历" + getDateLunar());
        loadRecords();
    }

    private String getDate() {
        // Zero-padded year-month-day: the exact text loadRecords() matches against the date column
        // and openEditor() passes to the editor.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    private String getDateLunar() {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    private void loadRecords() {
        logAdapter.setList(LitePal.where("date = ?", getDate()).find(RecordModel.class));
    }

    private void openEditor(RecordModel model) {
        Intent intent = new Intent(this, NoteEditActivity2.class);
        intent.putExtra("date", getDate());
        intent.putExtra("dateLunar", getDateLunar());
        if (model != null) {
            // The "model" extra is set only when editing an existing record; a new one gets only
            // the two date strings.
            intent.putExtra("model", model);
        }
        startActivity(intent);
    }

    /** Day numbers of the month, 0 for the blank cells before the 1st. */
    private class DayAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        DayAdapter() {
            super(R.layout.item_calendar_day);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer d) {
            if (d == 0) {
                holder.setText(R.id.tv_day, "").setText(R.id.tv_lunar_day, "");
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                return;
            }
            Lunar lunar = Solar.fromYmd(year, month, d).getLunar();
            // The first day of a lunar month shows the month name instead of the day name.
            String lunarDay = lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese();
            holder.setText(R.id.tv_day, String.valueOf(d)).setText(R.id.tv_lunar_day, lunarDay);
            // Only the chosen day's cell gets the highlight colour; the others are reset because
            // holders are reused.
            holder.itemView.setBackgroundColor(d == day ? 0xFFFFE0B2 : Color.TRANSPARENT);
        }
    }
}
