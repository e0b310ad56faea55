/*
 * Drives the rings tab and the music screen under Robolectric against a local media host that is
 * started before each test and stopped after it. Setup also installs a media-info provider, so the
 * shadow MediaPlayer gets a duration only for URLs from the app's lists whose bytes the host
 * returns. Helpers attach RingFragment to a bare activity and lay out the list so row 0 has a view
 * holder. Others pump the main looper until a condition holds and read the newest dialog's text,
 * from which the saved file's path is parsed and compared byte for byte with the host's copy.
 */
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
import com.elbeto.dvzc.jkchy.entity.StopAudioEvent;
import com.elbeto.dvzc.jkchy.fragment.RingFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediaserver.MediaServer;
import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Rings tab and background music: the app's lists, played and downloaded from the media host stand-in, or the error tip. */
@RunWith(RobolectricTestRunner.class)
public class RingsTest {
    /**
     * Set by openTab; playing() reads its private mediaPlayer field by reflection, so openTab must
     * run before playing() is used.
     */
    private RingFragment fragment;
    /**
     * The list that row() lays out and reads; openTab and the music-screen tests reassign it
     * before each row() call.
     */
    private RecyclerView list;
    /**
     * Root the host serves from; resolving a URL's path under it gives the served file, which the
     * download tests read and one of them deletes.
     */
    private File folder;
    private MediaServer mediaHost;

    @Before
    public void startMediaHost() throws Exception {
        folder = MediaServer.sampleFolder();
        mediaHost = new MediaServer(folder, MediaServer.PORT).start();
        decodeFromHost();
    }

    @After
    public void stopMediaHost() {
        // Stopping after every test lets the next @Before start a fresh host on the same
        // MediaServer.PORT.
        mediaHost.stop();
    }

    /** Stands in for the device's decoder: a URL of the app's lists plays when the media host serves it. */
    private static void decodeFromHost() throws Exception {
        // The app's URLs are fetched once per setup; the provider below answers only for these.
        List<String> urls = MediaServer.appUrls();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (String url : urls) {
                // The provider receives a DataSource, so each URL is converted the same way before
                // the equality check.
                if (DataSource.toDataSource(url).equals(source)) {
                    // The body is read on every prepare, so the duration follows what the host
                    // serves at that moment; e.g. a 16,044-byte body gives (16044 - 44) / 16 =
                    // 1000 ms.
                    try (InputStream in = new URL(url).openStream()) {
                        // 8 kHz 16-bit mono: 16 bytes a millisecond after the 44-byte header.
                        return new ShadowMediaPlayer.MediaInfo((in.readAllBytes().length - 44) / 16, 0);
                    } catch (IOException e) {
                        // A failed read, such as an error status from the host, gives the player
                        // no media info.
                        return null;
                    }
                }
            }
            // Sources that are not among the app's URLs also get no media info.
            return null;
        });
    }

    /** The saved file's path from the 下载完成 dialog. */
    private static Path savedPath() {
        String text = dialogText();
        // Skips the 5-character label 下载路径： and keeps the text up to the end of that line; callers
        // only use it after awaiting the 下载完成 dialog.
        return Paths.get(text.substring(text.indexOf("下载路径：") + 5).split("\n")[0]);
    }

    private RingAdapter openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new RingFragment();
        // commitNow runs the transaction synchronously, so requireView() and the list exist when
        // openTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.requireView().findViewById(R.id.list1);
        return (RingAdapter) list.getAdapter();
    }

    private View row(int id) {
        // Without this 1080×1920 measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition(0) returns null; every caller reads row 0 of the
        // current list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 s of wall time
        // for background HTTP work and its posted callbacks.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returns the final check rather than throwing, so a timeout surfaces as the caller's
        // failed assertTrue.
        return done.getAsBoolean();
    }

    /** The texts of the latest dialog, one a line. */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        // With no dialog shown the result is "", so contains() checks in await simply keep
        // polling.
        if (ShadowDialog.getLatestDialog() != null) {
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Depth-first, a parent's text before its children's; TextView subclasses such as Button
        // count too.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    @Test
    public void listComesFromTheAsset() throws Exception {
        RingAdapter adapter = openTab();
        // The asset is read from the source tree by a path relative to the working directory the
        // tests run in.
        JSONArray asset = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/voice/zuixin.json")), "UTF-8"));
        assertEquals(asset.length(), adapter.getItemCount());
        assertEquals(asset.getJSONObject(0).getString("audiourl"), adapter.getItem(0).getAudiourl());
        assertEquals(asset.getJSONObject(0).getString("title"), ((TextView) row(R.id.title)).getText().toString());
    }

    @Test
    public void musicScreenListsBackgroundMusicOrRings() {
        // Index 0 holds the first background-music title and index 1 the tab's first ring,
        // matching the extras type 1 and type 2 that the loop reads with type - 1.
        String[] firstTitles = {AudioModel.getAudios().get(0).title, openTab().getItem(0).getTitle()};
        for (int type = 1; type <= 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("type", type);
            // Reassigning list makes row() read the music screen instead of the tab.
            list = Robolectric.buildActivity(MusicActivity.class, intent).setup().get().findViewById(R.id.list1);
            assertEquals(firstTitles[type - 1], ((TextView) row(R.id.title)).getText().toString());
        }
    }

    @Test
    public void playThenStop() throws Exception {
        openTab();
        // The first click should start playback once the host-served audio has been prepared,
        // hence the polling.
        row(R.id.play).performClick();
        assertTrue(await(this::playing));
        // Kept in a local so the END check applies to the instance that was playing.
        MediaPlayer player = ReflectionHelpers.getField(fragment, "mediaPlayer");
        row(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Played again, then the tab bar's StopAudioEvent (user left the tab) stops it.
        row(R.id.play).performClick();
        assertTrue(await(this::playing));
        // Checked right after post with no looper idling, so the event has to stop playback on the
        // posting thread.
        EventBus.getDefault().post(new StopAudioEvent());
        assertFalse(playing());
    }

    private boolean playing() {
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(fragment, "mediaPlayer")).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void downloadSavesTheServedFileOrShowsTheErrorTip() throws Exception {
        RingAdapter adapter = openTab();
        // Maps the item's URL path under folder to find the file the host serves for row 0.
        File served = new File(folder, new URL(adapter.getItem(0).getAudiourl()).getPath());
        row(R.id.load).performClick();
        assertTrue(await(() -> dialogText().contains("下载完成")));
        Path path = savedPath();
        // The download is expected to be named after the item's title with an .mp3 suffix.
        assertEquals(adapter.getItem(0).getTitle() + ".mp3", path.getFileName().toString());
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(path));

        // Asserting the delete ensures that the second click really meets a file the host can no
        // longer serve, which the test expects to end in the 下载失败 dialog.
        assertTrue(served.delete());
        row(R.id.load).performClick();
        assertTrue(await(() -> dialogText().contains("下载失败")));
    }

    @Test
    public void backgroundMusicPlaysAndDownloadsFromTheHost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("type", 1);
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        list = music.findViewById(R.id.list1);
        // Called only for its layout pass, so view holder 0 exists before the row itself is
        // clicked.
        row(R.id.title);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // On this screen a tap on the whole row plays, and the player lives in the activity's
        // private field player.
        assertTrue(await(() -> shadowOf((MediaPlayer) ReflectionHelpers.getField(music, "player")).getState() == ShadowMediaPlayer.State.STARTED));

        row(R.id.load).performClick();
        assertTrue(await(() -> dialogText().contains("下载完成")));
        String url = AudioModel.getAudios().get(0).url;
        assertArrayEquals(Files.readAllBytes(new File(folder, new URL(url).getPath()).toPath()), Files.readAllBytes(savedPath()));
    }
}
