/*
 * Tests the voice-note list grouped by date. seed() writes one DateModel for DAY and the given
 * number of LybjModel rows whose files do not exist, and tap() presses a button on the first note
 * of the first date. deleteFirst() confirms a delete in a fresh list and returns DAY's DateModel,
 * or null once it is gone. The tests cover recording, the deletion rules and a playback failure.
 */
package com.elbeto.dvzc.jkchy.activity;

import static com.elbeto.dvzc.jkchy.activity.NotesTestUtil.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.content.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.*;
import com.elbeto.dvzc.jkchy.adapter.*;
import com.elbeto.dvzc.jkchy.entity.*;
import java.io.*;
import java.text.*;
import java.util.*;
import nwh.cpcsyp.mjowyh.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NoteVoiceActivityTest {
    private static final String DAY = "2024-05-01";

    /**
     * This is also called mid-test to reset both tables between two seeds.
     */
    @Before
    public void clean() {
        LitePal.deleteAll(LybjModel.class);
        LitePal.deleteAll(DateModel.class);
    }

    private NoteVoiceActivity open() {
        NoteVoiceActivity a = Robolectric.buildActivity(NoteVoiceActivity.class).setup().get();
        idle();
        return a;
    }

    private void seed(int notes, int sx, int wz) {
        new DateModel(DAY, wz, 1, sx).save();
        for (int i = 0; i < notes; i++) {
            LybjModel m = new LybjModel();
            m.setPath("/missing/voice" + i + ".m4a");
            m.setDate(DAY);
            m.save();
        }
    }

    /** Taps a button of the first voice note of the first date. */
    private void tap(NoteVoiceActivity a, int button) {
        // Each date row holds its own RecyclerView of notes, rv_child.
        RecyclerView notes = a.rv.getChildAt(0).findViewById(R.id.rv_child);
        notes.getChildAt(0).findViewById(button).performClick();
        idle();
    }

    private DateModel deleteFirst() {
        tap(open(), R.id.qibdel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The date is queried again from the database, so a removed date gives null.
        return LitePal.where("date = ?", DAY).findFirst(DateModel.class);
    }

    @Test
    public void recordingIsListedUnderToday() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NoteVoiceActivity list = open();
        list.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        SoundRecordActivity rec = Robolectric.buildActivity(SoundRecordActivity.class, next).setup().get();
        Button button = rec.findViewById(R.id.btn_record);
        button.performClick();
        // Two clicks on btn_record are expected to finish the recorder.
        button.performClick();
        assertTrue(rec.isFinishing());

        // The list opened before recording is read without being rebuilt, so it must already show
        // today's date with one note.
        RecordVoiceAdapter adapter = (RecordVoiceAdapter) list.rv.getAdapter();
        assertEquals(1, adapter.getData().size());
        DateModel today = adapter.getItem(0);
        // Today's date, formatted as yyyy-MM-dd in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.getDate());
        assertEquals(1, today.getLybjModelList().size());
    }

    @Test
    public void deletingOneOfTwoKeepsTheDate() {
        seed(2, 0, 0);
        // Deleting one of two notes leaves the date row and one LybjModel row.
        assertEquals(1, deleteFirst().getLy());
        assertEquals(1, LitePal.findAll(LybjModel.class).size());
    }

    @Test
    public void deletingTheLastKeepsTheDateWhenSxOrWzIsSet() {
        seed(1, 1, 0);
        assertEquals(0, deleteFirst().getLy());
        // Resets both tables so that the second case starts from one seeded note.
        clean();
        seed(1, 0, 1);
        assertEquals(0, deleteFirst().getLy());
        assertTrue(LitePal.findAll(LybjModel.class).isEmpty());
    }

    @Test
    public void deletingTheLastRemovesTheDate() {
        seed(1, 0, 0);
        // With one note and neither sx nor wz set, the date row itself is deleted.
        assertNull(deleteFirst());
        assertTrue(LitePal.findAll(LybjModel.class).isEmpty());
    }

    @Test
    public void unreadableFileShowsToast() {
        seed(1, 0, 0);
        // What the platform player does with a file it cannot read.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/missing/voice0.m4a"), new IOException("unreadable"));
        // Playing a note whose data source was given an IOException must end in the failure toast.
        tap(open(), R.id.qibsatrt);
        assertEquals("播放失败！", ShadowToast.getTextOfLatestToast());
    }
}
