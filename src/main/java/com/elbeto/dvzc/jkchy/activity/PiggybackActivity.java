/*
 * Scans the local network with LanScanner as soon as the screen opens and spins img while it runs.
 * Each found device becomes a list row and increments deviceCount. When the scan finishes, the
 * spin stops, the count is shown and qibCheck appears. Scanner callbacks post their work to rv, so
 * all view changes run on the main thread. qibCheck calls showAd, and onPostInit then opens
 * PiggybackResultActivity.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.DeviceAdapter;
import com.elbeto.dvzc.jkchy.entity.DeviceModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lanscan.FindResult;
import lanscan.LanScanner;

import java.util.ArrayList;

import nwh.cpcsyp.mjowyh.R;

/**
 * Starts a scan and a spinning image on open. onFound adds rows through addDevice, and onFinished
 * stops the spin through showScanFinished.
 */
public class PiggybackActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.qib_check)
    QMUIAlphaImageButton qibCheck;

    private DeviceAdapter adapter;
    /**
     * Counts rows added during this screen's single scan. It is never reset, because the scan
     * starts only once in init.
     */
    private int deviceCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_piggyback;
    }

    /**
     * Posting defers opening PiggybackResultActivity until the top bar's queue runs. It opens on
     * every onPostInit call.
     */
    @Override
    protected void onPostInit() {
        super.onPostInit();
        topBar.post(new Runnable() {
            @Override
            public void run() {
                openResultPage();
            }
        });
    }

    /**
     * PiggybackResultActivity starts its own scan instead of receiving this screen's devices.
     */
    private void openResultPage() {
        //扫描结果
        startActivity(new Intent(mContext, PiggybackResultActivity.class));
    }

    @Override
    protected void init() {
        topBar.setTitle("检测");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new DeviceAdapter();
        rv.setAdapter(adapter);
        startScan();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void startScan() {
        // Pivots on the image centre, taking 0.5 of its own width and height. It makes one full
        // turn every 1000 ms, forever, at constant speed, until showScanFinished calls
        // clearAnimation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        img.startAnimation(rotateAnimation);
        // The private helpers inside the callback run only from the runnables posted to rv.
        LanScanner.getInstance().scan(new LanScanner.Callback() {
            @Override
            public void onFound(final FindResult device) {
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        addDevice(device);
                    }
                });
            }

            private void addDevice(FindResult device) {
                // DeviceModel receives the name first, then the address.
                adapter.addData(new DeviceModel(device.name, device.address));
                deviceCount++;
                // The status text stays fixed while scanning; the number appears only in
                // showScanFinished.
                num.setText("正在扫描....");
            }

            @Override
            public void onFinished(ArrayList<FindResult> devices) {
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        showScanFinished();
                    }
                });
            }

            // Because onFound and onFinished both post to rv, every addDevice posted before this
            // runs first. For example, three onFound calls followed by onFinished show a count of
            // 3.
            private void showScanFinished() {
                hideLoading();
                img.clearAnimation();
                qibCheck.setVisibility(View.VISIBLE);
                num.setText("共检测到 " + deviceCount + " 台设备，存在被偷拍风险");
            }
        });
    }

    /**
     * Wired to qib_check by PiggybackActivity_ViewBinding rather than by a listener set in init.
     */
    @OnClick(R.id.qib_check)
    public void onClick() {
        showAd();
    }
}
