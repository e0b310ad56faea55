package com.elbeto.dvzc.jkchy.rings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.activity.MusicActivity;
import com.elbeto.dvzc.jkchy.adapter.RingAdapter;
import com.elbeto.dvzc.jkchy.entity.AudioModel;
import com.elbeto.dvzc.jkchy.entity.RingEntity;
import com.elbeto.dvzc.jkchy.entity.StopAudioEvent;
import com.elbeto.dvzc.jkchy.fragment.RingFragment;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Rings tab (issue 9): the asset list, play/stop, download to the public folder or the error tip. */
@RunWith(RobolectricTestRunner.class)
public class RingsTest {
    private RingFragment fragment;
    private RecyclerView list;

    private RingAdapter openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new RingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.requireView().findViewById(R.id.list1);
        return (RingAdapter) list.getAdapter();
    }

    private View row(int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** The texts of the latest dialog, one a line. */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        if (ShadowDialog.getLatestDialog() != null) {
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private void useRing(RingAdapter adapter, String url) {
        adapter.setList(Collections.singletonList(new Gson().fromJson("{title:'测试铃声',audiourl:'" + url + "'}", RingEntity.class)));
    }

    @Test
    public void listComesFromTheAsset() throws Exception {
        RingAdapter adapter = openTab();
        JSONArray asset = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/voice/zuixin.json")), "UTF-8"));
        assertEquals(asset.length(), adapter.getItemCount());
        assertEquals(asset.getJSONObject(0).getString("audiourl"), adapter.getItem(0).getAudiourl());
        assertEquals(asset.getJSONObject(0).getString("title"), ((TextView) row(R.id.title)).getText().toString());
    }

    @Test
    public void musicScreenListsBackgroundMusicOrRings() {
        String[] firstTitles = {AudioModel.getAudios().get(0).title, openTab().getItem(0).getTitle()};
        for (int type = 1; type <= 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("type", type);
            list = Robolectric.buildActivity(MusicActivity.class, intent).setup().get().findViewById(R.id.list1);
            assertEquals(firstTitles[type - 1], ((TextView) row(R.id.title)).getText().toString());
        }
    }

    @Test
    public void playThenStop() throws Exception {
        String url = openTab().getItem(0).getAudiourl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        row(R.id.play).performClick();
        assertTrue(await(this::playing));
        MediaPlayer player = ReflectionHelpers.getField(fragment, "mediaPlayer");
        row(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Played again, then the tab bar's StopAudioEvent (user left the tab) stops it.
        row(R.id.play).performClick();
        assertTrue(await(this::playing));
        EventBus.getDefault().post(new StopAudioEvent());
        assertFalse(playing());
    }

    private boolean playing() {
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(fragment, "mediaPlayer")).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void downloadSavesTheServedFile() throws Exception {
        byte[] body = "RIFF-ring-bytes-0123456789".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ring.mp3", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            useRing(openTab(), "http://localhost:" + server.getAddress().getPort() + "/ring.mp3");
            row(R.id.load).performClick();
            assertTrue(await(() -> dialogText().contains("下载完成")));
        } finally {
            server.stop(0);
        }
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
        useRing(openTab(), "http://localhost:" + port + "/ring.mp3");
        row(R.id.load).performClick();
        assertTrue(await(() -> dialogText().contains("下载失败")));
    }
}
