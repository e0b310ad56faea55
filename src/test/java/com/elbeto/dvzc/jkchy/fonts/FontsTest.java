/*
 * Tests the font tab and the font library against a FontFolderServer reached through the
 * font.baseUrl system property. The server serves a temporary folder that holds three 30000-byte
 * files in two subfolders. Each test hosts HomeFragment or opens FontActivity, waits with
 * FontsTestSupport for the lists to load, taps rows and reads the dialogs that follow. The setup
 * also marks all-files storage access as allowed, so a tap goes straight to the download.
 * Download, packing of the theme into an .hwt zip, a failed download and an unreachable server are
 * each covered.
 */
package com.elbeto.dvzc.jkchy.fonts;

import static com.elbeto.dvzc.jkchy.fonts.FontsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.activity.FontActivity;
import com.elbeto.dvzc.jkchy.fragment.HomeFragment;
import com.elbeto.dvzc.jkchy.view.LoadingView;

import fontserver.FontFolderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import nwh.cpcsyp.mjowyh.R;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    private File root;
    private FontFolderServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh temporary folder for each test, so a file deleted by one test is back for the
        // next.
        root = Files.createTempDirectory("fontserver").toFile();
        for (String name : new String[]{"字体/楷体/华文楷体.ttf", "字体/楷体/KaiB.ttf", "字体/宋体/Song.ttf"}) {
            File f = new File(root, name);
            f.getParentFile().mkdirs();
            // All-zero content is enough: the tests only check names, and that the size of 30000
            // survives download and packing.
            Files.write(f.toPath(), new byte[30000]);
        }
        server = new FontFolderServer(root, 0).start();
        System.setProperty("font.baseUrl", server.baseUrl());
        // The storage permission the tap asks for is held.
        ShadowEnvironment.addExternalDir("sdcard");
        App app = App.getInstance();
        int uid = app.getApplicationInfo().uid;
        // Maps the app's uid to its package, which the app-ops call on the next line names
        // together with the uid.
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        app.getSystemService(AppOpsManager.class).setMode("android:manage_external_storage", uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("font.baseUrl");
    }

    private RecyclerView fontsTab(HomeFragment fragment) throws InterruptedException {
        host(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.list1);
        // Waits for the adapter to hold two rows, the number of files in the 楷体 folder.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void fontsTabListsTheServerFolder() throws Exception {
        HomeFragment fragment = new HomeFragment();
        RecyclerView list = fontsTab(fragment);
        waitUntil(() -> list.getChildCount() == 2);
        // KaiB is listed before 华文楷体; text joins the text of each visible TextView with "|".
        assertEquals("KaiB|华文楷体|", text(list));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void tapDownloadsAndPacksTheTheme() throws Exception {
        RecyclerView list = fontsTab(new HomeFragment());
        // Row 1 is 华文楷体, following the order checked in fontsTabListsTheServerFolder.
        clickRow(list, 1);
        File theme = new File(Environment.getExternalStorageDirectory(), "HWThemes/华文楷体.hwt");
        waitUntil(() -> text(ShadowDialog.getLatestDialog()).contains("安装完成"));
        assertTrue(text(ShadowDialog.getLatestDialog()).contains(new File(App.getInstance().getFontDir(), "华文楷体.ttf").getPath()));
        for (String entry : new String[]{"fonts/DroidSansChinese.ttf", "fonts/pic_font_default.jpg", "preview/preview_fonts_0_50.png"}) {
            assertTrue(entry, ZipUtil.containsEntry(theme, entry));
        }
        // The packed font entry keeps all 30000 bytes of the downloaded file under a fixed entry
        // name, whatever the font is called.
        assertEquals(30000, ZipUtil.unpackEntry(theme, "fonts/DroidSansChinese.ttf").length);
        String description = new String(ZipUtil.unpackEntry(theme, "description.xml"), StandardCharsets.UTF_8);
        assertTrue(description.contains("<title>华文楷体</title>"));
        assertFalse(description.contains("fontName"));
        // Font and theme already there: the done dialog only.
        Dialog done = ShadowDialog.getLatestDialog();
        clickRow(list, 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != done && text(ShadowDialog.getLatestDialog()).contains("安装完成"));
    }

    @Test
    public void failedDownloadShowsErrorTip() throws Exception {
        RecyclerView list = fontsTab(new HomeFragment());
        // Deleted after the list has loaded, so the row still exists but its download finds no
        // file.
        new File(root, "字体/楷体/KaiB.ttf").delete();
        clickRow(list, 0);
        waitUntil(() -> text(ShadowDialog.getLatestDialog()).contains("下载失败，请检查网络是否异常"));
        // A failed download leaves no file behind in the font folder.
        assertFalse(new File(App.getInstance().getFontDir(), "KaiB.ttf").exists());
    }

    @Test
    public void serverDownShowsTip() throws Exception {
        // Stopped before the fragment is hosted, so the very first list request fails.
        server.stop();
        HomeFragment fragment = new HomeFragment();
        host(fragment);
        LoadingView loading = fragment.getView().findViewById(R.id.loading_view);
        waitUntil(() -> text(loading).contains("网络异常，加载失败"));
        // The placeholder rows have no font behind them: a tap downloads nothing.
        clickRow(fragment.getView().findViewById(R.id.list1), 0);
        // Advances the looper clock by one second, so any work the tap posted has run before the
        // test checks that no dialog appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void libraryListsItsFolderInTwoColumns() throws Exception {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list1);
        // The library shows one row, the single file of the 宋体 folder, in a grid of two columns.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        waitUntil(() -> text(list).equals("Song|"));
    }
}
