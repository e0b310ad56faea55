/*
 * Lists Record1Model rows ordered by their time text. The time picker's callback saves a new row
 * and schedules it through AlarmReceiver, and a long press asks before cancelling and deleting a
 * row. Neither change reloads the list directly. Each posts ClockAddEvent or ClockCloseEvent, and
 * the @Subscribe methods call refresh() on the main thread once this activity is registered on the
 * default EventBus.
 */
package com.elbeto.dvzc.jkchy.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.Record1Adapter;
import com.elbeto.dvzc.jkchy.entity.ClockAddEvent;
import com.elbeto.dvzc.jkchy.entity.ClockCloseEvent;
import com.elbeto.dvzc.jkchy.entity.Record1Model;
import com.elbeto.dvzc.jkchy.receiver.AlarmReceiver;
import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import java.util.Locale;

import nwh.cpcsyp.mjowyh.R;

/**
 * Daily alarms: the add button picks a time, each row is saved and scheduled; long-press deletes.
 */
public class ClockAlarmActivity extends AdActivity {
    private Record1Adapter adapter;
    private TimePicker timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock_alarm;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("闹钟");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        RecyclerView list = findViewById(R.id.rv_alarm);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Record1Adapter();
        list.setAdapter(adapter);
        // Returning true consumes the long press, so no click follows.
        adapter.setOnItemLongClickListener((clickedAdapter, view, position) -> {
            confirmDelete(adapter.getItem(position));
            return true;
        });

        timePicker = new TimePicker(this);
        timePicker.getWheelLayout().setTimeMode(0);
        timePicker.setOnTimePickedListener((hour, minute, second) -> addAlarm(hour, minute));
        findViewById(R.id.iv_add).setOnClickListener(v -> timePicker.show());
        refresh();
    }

    private void addAlarm(int hour, int minute) {
        // Picking a time that already exists adds a second row and a second alarm.
        Record1Model model = new Record1Model();
        model.setTitle("闹钟");
        // Two-digit hours and minutes make text order match clock order, so "09:05" sorts before
        // "10:00".
        model.setTime(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
        model.setContent("每天");
        // Saved first, so the row has its LitePal id before it is scheduled.
        model.save();
        AlarmReceiver.schedule(this, model);
        EventBus.getDefault().post(new ClockAddEvent());
    }

    private void confirmDelete(Record1Model model) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("删除 " + model.getTime() + " 的闹钟？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // The alarm is cancelled while the model still holds its data, and only then
                    // is the row deleted by id.
                    AlarmReceiver.cancel(this, model);
                    LitePal.delete(Record1Model.class, model.getId());
                    EventBus.getDefault().post(new ClockCloseEvent());
                })
                .show();
    }

    private void refresh() {
        adapter.setList(LitePal.order("time").find(Record1Model.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockAdd(ClockAddEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockClose(ClockCloseEvent event) {
        refresh();
    }
}
