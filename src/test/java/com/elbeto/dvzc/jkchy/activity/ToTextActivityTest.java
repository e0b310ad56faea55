/*
 * Exercises the picture-to-text screen against a local OcrServer that is started for each test and
 * reached through the ocr.baseUrl system property. Each test opens ToTextActivity with a picture
 * path from the test resources and reads results from its views. The scan image turning GONE marks
 * a finished recognition, the result field holds the text, and the "times" shared preference
 * counts uses against a limit of 20. Other cases cover the copy, re-recognise and export buttons,
 * a service that is not listening, and a missing or unreadable file.
 */
package com.elbeto.dvzc.jkchy.activity;

import static com.elbeto.dvzc.jkchy.activity.NotesTestUtil.await;
import static com.elbeto.dvzc.jkchy.activity.NotesTestUtil.inDialog;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.elbeto.dvzc.jkchy.App;

import java.io.File;
import java.net.ServerSocket;

import nwh.cpcsyp.mjowyh.R;
import ocr.OcrServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToTextActivityTest {
    private OcrServer server;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the actual one is read back through port() for
        // the base URL.
        server = OcrServer.start(0);
        System.setProperty("ocr.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        sp = App.getContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ToTextActivity open(String picture) {
        Intent i = new Intent(App.getContext(), ToTextActivity.class)
                .putExtra("Path", new File("src/test/resources/ocr/" + picture).getAbsolutePath());
        return Robolectric.buildActivity(ToTextActivity.class, i).setup().get();
    }

    /**
     * The tests take a hidden scan image as the end of a recognition; after a failure it stays
     * VISIBLE, so this wait would time out.
     */
    private ToTextActivity recognised(String picture) throws InterruptedException {
        ToTextActivity a = open(picture);
        await(() -> a.findViewById(R.id.iv_scan).getVisibility() == View.GONE);
        return a;
    }

    private static String text(ToTextActivity a) {
        return ((EditText) a.findViewById(R.id.et_scan_result)).getText().toString();
    }

    @Test
    public void recognisesTextAndCountsTheUse() throws Exception {
        // At 19 uses the run is still allowed and raises the count to 20; limitBlocksAtTheLimit
        // starts at 20 instead.
        sp.edit().putInt("times", 19).commit();
        ToTextActivity a = recognised("hello.png");
        assertEquals("HELLO 123", text(a));
        assertEquals(20, sp.getInt("times", 0));
    }

    @Test
    public void blankPictureGivesHint() throws Exception {
        ToTextActivity a = recognised("blank.png");
        assertEquals("", text(a));
        assertEquals("未检测到可提取文字", ((EditText) a.findViewById(R.id.et_scan_result)).getHint().toString());
    }

    @Test
    public void copyPutsTextOnClipboardOnlyWhenFinished() throws Exception {
        ToTextActivity a = open("hello.png");
        // Copying right after opening, before the server has answered, must show a tip instead of
        // touching the clipboard.
        a.onScanNextBtnClick(a.findViewById(R.id.qib_copy));
        assertNotNull(inDialog("未识别完成，无法复制"));
        await(() -> !text(a).isEmpty());
        a.onScanNextBtnClick(a.findViewById(R.id.qib_copy));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HELLO 123", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Re-recognising clears the result at once and fills it again when the server answers.
        a.onScanNextBtnClick(a.findViewById(R.id.qib_distinguish));
        assertEquals("", text(a));
        await(() -> !text(a).isEmpty());
    }

    @Test
    public void exportSavesPictureAndCloses() throws Exception {
        ToTextActivity a = recognised("hello.png");
        File dir = new File(App.getContext().getSavePath());
        // Counts the files already in the save folder, so earlier exports don't matter; this
        // export must add exactly one.
        int before = dir.list().length;
        a.onScanNextBtnClick(a.findViewById(R.id.qib_export));
        await(a::isFinishing);
        assertEquals(before + 1, dir.list().length);
        assertEquals("导出成功！请去往系统相册查看！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceDownShowsMessage() throws Exception {
        int port;
        // Opens and closes a socket on a free port to get a port that nothing listens on, so the
        // request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("ocr.baseUrl", "http://127.0.0.1:" + port + "/");
        ToTextActivity a = open("hello.png");
        await(() -> inDialog(t -> t.startsWith("识别服务不可用")) != null);
        // After the failure the screen is left ready for a retry: the scan image is shown and the
        // recognise button is enabled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_scan).getVisibility());
        assertTrue(a.findViewById(R.id.qib_distinguish).isEnabled());
    }

    @Test
    public void limitBlocksAtTheLimit() throws Exception {
        sp.edit().putInt("times", 20).commit();
        ToTextActivity a = open("hello.png");
        // A blocked run has no visible end to wait for, so the test sleeps in real time and idles
        // once instead of polling a condition.
        Thread.sleep(1500);
        NotesTestUtil.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_scan).getVisibility());
        // At the limit the stored count is removed, not left at 20.
        assertFalse(sp.contains("times"));
        // The skipped run leaves no loading up and the buttons usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.findViewById(R.id.qib_distinguish).isEnabled());
    }

    @Test
    public void unreadableFileAndMissingPath() throws Exception {
        // none.png is not in the test resources, so the path points to no file.
        open("none.png");
        await(() -> inDialog("文件错误") != null);
        // Without the Path extra, the activity finishes during setup.
        ActivityController<ToTextActivity> c = Robolectric.buildActivity(ToTextActivity.class).setup();
        assertTrue(c.get().isFinishing());
    }
}
