/*
 * A countdown timer screen. A click on the set, start or reset view only records the view id in
 * pendingClickId and calls showAd(). onPostInit posts handlePendingClick, which then carries out
 * the recorded action. Start runs a CountDownTimer over durationMillis. Stopping it saves the time
 * still on screen as a LogModel and posts a RefreshEvent. The time picker changes hour, minute,
 * second and durationMillis, and the next start uses the new values; onDestroy cancels any timer
 * still held.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.LogAdapter;
import com.elbeto.dvzc.jkchy.entity.LogModel;
import com.elbeto.dvzc.jkchy.entity.RefreshEvent;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Locale;

import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimerActivity extends AdActivity {

    @BindView(R.id.qib_start)
    QMUIAlphaImageButton qibStart;
    @BindView(R.id.showTime)
    TextView showTime;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.tv_set)
    TextView tvSet;

    /**
     * Text built from the last picked time; onTimeSelected writes it only to show it, and nothing
     * reads it back.
     */
    private String colonTimeText;
    private String chineseTimeText;
    /**
     * The defaults give 00:10:00, which matches the 10-minute durationMillis set in init.
     */
    private int hour = 0;
    private int minute = 10;
    private int second = 0;

    private CountDownTimer countDownTimer;
    /**
     * Length in milliseconds of the next countdown, set in init and in onTimeSelected; a running
     * timer keeps the length it was built with.
     */
    private int durationMillis;
    /**
     * True from start until onFinish, a stop click or a reset click; it decides whether a start
     * click starts or stops.
     */
    private boolean running;
    private LogAdapter logAdapter;

    private TimePicker timePicker;
    /**
     * Id of the clicked view waiting to be handled, -1 when none.
     */
    private int pendingClickId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer;
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // Posting to the top bar runs handlePendingClick later on the UI thread, not inside
        // onPostInit.
        topBar.post(this::handlePendingClick);
    }

    @Override
    protected void init() {
        topBar.setTitle("倒计时");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        timePicker = new TimePicker(mActivity);
        timePicker.getWheelLayout().setTimeMode(1);

        // Both labels start from the default fields, so before any pick they show 10 minutes.
        String chineseText = String.format(Locale.CHINA, "%02d 时 %02d 分 %02d 秒", hour, minute, second);
        String colonText = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        tvSet.setText(chineseText);
        showTime.setText(colonText);

        // 10 分钟转毫秒
        durationMillis = (10 * 60) * 1000;

        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/fonts08.ttf");
        showTime.setTypeface(typeface);
        tvSet.setTypeface(typeface);

        list1.setLayoutManager(new LinearLayoutManager(mContext));
        logAdapter = new LogAdapter();
        list1.setAdapter(logAdapter);

        setupTimePicker();
    }

    private void setupTimePicker() {
        // Set again from onResume and refresh, so the picker always reports to this instance's
        // onTimeSelected.
        timePicker.setOnTimePickedListener((hour, minute, second) -> onTimeSelected(hour, minute, second));
    }

    private void handlePendingClick() {
        // onPostInit can run with no click recorded; then nothing happens.
        if (pendingClickId == -1) {
            return;
        }

        switch (pendingClickId) {
            case R.id.qib_start:
                if (!running) {
                    qibStart.setImageResource(R.mipmap.dz9_9);
                    // Each start builds a new timer from the current durationMillis and ticks
                    // every 1000 ms.
                    countDownTimer = new CountDownTimer(durationMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Example: 3,725,400 ms left gives 3725 s, 62 min and 1 h, then 2 min
                            // and 5 s, so the display reads 01:02:05.
                            long second = (millisUntilFinished / 1000);
                            long minute = second / 60;
                            long hour = minute / 60;
                            minute %= 60;
                            second %= 60;
                            String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
                            showTime.setText(time);
                        }

                        @Override
                        public void onFinish() {
                            showTime.setText("00:00:00");
                            qibStart.setImageResource(R.mipmap.dz9_5);
                            running = false;
                        }
                    }.start();
                    running = true;
                } else {
                    // Stopping stores the remaining time as shown, not the elapsed time, and the
                    // timer cannot resume; the next start begins again from durationMillis.
                    LogModel logModel = new LogModel();
                    logModel.setTitle(showTime.getText().toString());
                    logModel.save();
                    qibStart.setImageResource(R.mipmap.dz9_5);
                    countDownTimer.cancel();
                    running = false;
                    EventBus.getDefault().post(new RefreshEvent());
                }
                break;
            case R.id.qib_reset:
                // Reset clears only the display; durationMillis is kept, so the next start runs
                // the full length again.
                showTime.setText("00:00:00");
                // The timer is null until the first start, so the button and flag are reset only
                // once a timer exists.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    qibStart.setImageResource(R.mipmap.dz9_5);
                    running = false;
                }
                break;
            case R.id.tv_set:
                timePicker.show();
                break;
        }

        // Cleared so a later onPostInit without a new click does not repeat the action.
        pendingClickId = -1;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onTimeSelected(int hour, int minute, int second) {
        colonTimeText = String.format(Locale.CHINA, "%02d：%02d：%02d", hour, minute, second);
        chineseTimeText = String.format(Locale.CHINA, "%02d 时 %02d 分 %02d秒", hour, minute, second);
        this.hour = hour;
        this.minute = minute;
        this.second = second;

        showTime.setText(colonTimeText);
        tvSet.setText(chineseTimeText);
        // Example: 1 h 30 min 15 s gives (3600 + 1800 + 15) × 1000 = 5,415,000 ms.
        durationMillis = ((hour * 3600) + (minute * 60) + this.second) * 1000;
    }

    @OnClick({R.id.tv_set, R.id.qib_start, R.id.qib_reset})
    public void onClick(View view) {
        // The id is acted on later in handlePendingClick, once onPostInit runs.
        pendingClickId = view.getId();
        showAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        setupTimePicker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        setupTimePicker();
    }

    @Override
    protected void onDestroy() {
        // A running countdown must not outlive the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
