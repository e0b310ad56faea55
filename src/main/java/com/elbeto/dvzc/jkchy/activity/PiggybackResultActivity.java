/*
 * Runs a new LanScanner scan when opened and adds a row for each device found. It has no
 * animation, counter or end-of-scan handling: onFinished does nothing, so the list simply stops
 * growing. The layout, title and back button follow the same pattern as PiggybackActivity.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.DeviceAdapter;
import com.elbeto.dvzc.jkchy.entity.DeviceModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lanscan.FindResult;
import lanscan.LanScanner;

import java.util.ArrayList;

import nwh.cpcsyp.mjowyh.R;

public class PiggybackResultActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private DeviceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_piggyback_result;
    }

    @Override
    protected void init() {
        topBar.setTitle("检测结果");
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

    /**
     * Starts immediately in init, with no spinner or loading state to clear later.
     */
    private void startScan() {
        LanScanner.getInstance().scan(new LanScanner.Callback() {
            @Override
            public void onFound(final FindResult device) {
                // The row is added through rv's queue so the adapter changes on the main thread.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        addDevice(device);
                    }
                });
            }

            private void addDevice(FindResult device) {
                // DeviceModel receives the name first, then the address, as in PiggybackActivity.
                adapter.addData(new DeviceModel(device.name, device.address));
            }

            @Override
            public void onFinished(ArrayList<FindResult> devices) {
            }

        });
    }


}
