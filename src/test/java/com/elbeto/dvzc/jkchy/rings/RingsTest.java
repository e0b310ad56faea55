package com.elbeto.dvzc.jkchy.rings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.adapter.RingAdapter;
import com.elbeto.dvzc.jkchy.entity.RingEntity;
import com.elbeto.dvzc.jkchy.fragment.RingFragment;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import nwh.cpcsyp.mjowyh.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Rings tab (issue 9): the asset list, play/stop, download to the public folder or the error tip. */
@RunWith(RobolectricTestRunner.class)
public class RingsTest {
    private HttpServer server;
    private RingFragment fragment;
    private RecyclerView list;

    private void openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new RingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.requireView().findViewById(R.id.list1);
        idle();
    }

    private RingAdapter adapter() {
        return (RingAdapter) list.getAdapter();
    }

    private View row(int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private void useRing(String url) {
        RingEntity ring = new Gson().fromJson("{\"title\":\"测试铃声\",\"time\":\"00:01\",\"audiourl\":\"" + url + "\"}", RingEntity.class);
        adapter().setList(Collections.singletonList(ring));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void listComesFromTheAsset() throws Exception {
        openTab();
        JSONArray asset = new JSONArray(new String(readAsset(), "UTF-8"));
        assertEquals(asset.length(), adapter().getItemCount());
        assertEquals(asset.getJSONObject(0).getString("title"), adapter().getItem(0).getTitle());
        assertTrue(adapter().getItem(0).getAudiourl().startsWith("http://localhost:"));
        assertEquals(asset.getJSONObject(0).getString("title"), ((TextView) row(0, R.id.title)).getText().toString());
    }

    private static byte[] readAsset() throws Exception {
        return Files.readAllBytes(Paths.get("src/main/assets/voice/zuixin.json"));
    }

    @Test
    public void playThenStop() throws Exception {
        openTab();
        String url = adapter().getItem(0).getAudiourl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        row(0, R.id.play).performClick();
        assertTrue(await(() -> state() == ShadowMediaPlayer.State.STARTED));
        MediaPlayer playing = ReflectionHelpers.getField(fragment, "mediaPlayer");

        row(0, R.id.play).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    private ShadowMediaPlayer.State state() {
        MediaPlayer player = ReflectionHelpers.getField(fragment, "mediaPlayer");
        return shadowOf(player).getState();
    }

    @Test
    public void downloadSavesTheServedFile() throws Exception {
        byte[] body = "RIFF-ring-bytes-0123456789".getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ring.mp3", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        openTab();
        useRing("http://localhost:" + server.getAddress().getPort() + "/ring.mp3");

        row(0, R.id.load).performClick();
        assertTrue(await(() -> dialogText().contains("下载完成")));
        String text = dialogText();
        String path = text.substring(text.indexOf("下载路径：") + 5).split("\n")[0];
        assertTrue(path, path.endsWith("/测试铃声.mp3"));
        assertArrayEquals(body, Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void downloadFromNothingShowsTheErrorTip() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        openTab();
        useRing("http://localhost:" + port + "/ring.mp3");

        row(0, R.id.load).performClick();
        assertTrue(await(() -> dialogText().contains("下载失败")));
    }
}
