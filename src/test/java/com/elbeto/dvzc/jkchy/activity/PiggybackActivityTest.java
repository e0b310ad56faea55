package com.elbeto.dvzc.jkchy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.adapter.DeviceAdapter;
import com.elbeto.dvzc.jkchy.entity.DeviceModel;

import nwh.cpcsyp.mjowyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PiggybackActivityTest {

    @Test
    public void scanCountsThisMachinesInterfacesThenShowsResultPage() throws Exception {
        PiggybackActivity a = Robolectric.buildActivity(PiggybackActivity.class).setup().get();
        TextView num = a.findViewById(R.id.num);
        // The scan result is posted asynchronously, so the helper idles the main looper every 100
        // ms, for up to 600 rounds, until the count message appears.
        NotesTestUtil.await(() -> num.getText().toString().startsWith("共检测到"));
        DeviceAdapter adapter = (DeviceAdapter) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter();
        int n = adapter.getItemCount();
        // The number in the message must equal the row count, e.g. 3 rows give "共检测到 3
        // 台设备，存在被偷拍风险".
        assertEquals("共检测到 " + n + " 台设备，存在被偷拍风险", num.getText().toString());
        boolean loopback = false;
        for (DeviceModel d : adapter.getData()) {
            loopback |= "127.0.0.1".equals(d.address);
        }
        assertTrue("own loopback interface listed", loopback);

        View check = a.findViewById(R.id.qib_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        // Waits instead of reading right after the click, so a start that was posted to the looper
        // is still seen.
        NotesTestUtil.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PiggybackResultActivity.class.getName(), next.getComponent().getClassName());

        PiggybackResultActivity r = Robolectric.buildActivity(PiggybackResultActivity.class, next).setup().get();
        RecyclerView rv = r.findViewById(R.id.rv);
        NotesTestUtil.await(() -> rv.getAdapter().getItemCount() == n);
    }
}
