/*
 * Covers the note list and editor under Robolectric with LitePal. LogModel rows are deleted before
 * every test, editors are built from the Intent the list started, and save() fills the title and
 * content, presses the top-bar right text and idles. The tests check creating, refusal with a
 * dialog, editing in place and deleting after confirmation.
 */
package com.elbeto.dvzc.jkchy.activity;

import static com.elbeto.dvzc.jkchy.activity.NotesTestUtil.idle;
import static com.elbeto.dvzc.jkchy.activity.NotesTestUtil.inDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.net.*;
import com.elbeto.dvzc.jkchy.adapter.*;
import com.elbeto.dvzc.jkchy.entity.*;
import java.util.*;
import nwh.cpcsyp.mjowyh.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {
    @Before
    public void clean() {
        LitePal.deleteAll(LogModel.class);
    }

    private NoteActivity notes() {
        NoteActivity a = Robolectric.buildActivity(NoteActivity.class).setup().get();
        idle();
        return a;
    }

    private NoteEditActivity editor(Intent intent) {
        return Robolectric.buildActivity(NoteEditActivity.class, intent).setup().get();
    }

    private void save(NoteEditActivity a, String title, String content) {
        a.et_title.setText(title);
        a.et_content.setText(content);
        a.findViewById(R.id.top_bar_right_text).performClick();
        idle();
    }

    @Test
    public void addedNotesAreListedNewestFirst() {
        NoteActivity list = notes();
        list.add.performClick();
        idle();
        Intent create = shadowOf(list).getNextStartedActivity();
        // With no model extra, the editor opens to create a new note.
        assertNull(create.getSerializableExtra("model"));
        NoteEditActivity first = editor(create);
        save(first, "t1", "first");
        assertTrue(first.isFinishing());
        // The same create Intent is reused, so the second save adds a second row rather than
        // editing the first.
        save(editor(create), "t2", "second");

        // A fresh list reads both rows; item 0 must be the later one and must carry a date.
        NoteAdapter adapter = (NoteAdapter) notes().list1.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("second", adapter.getItem(0).getContent());
        assertNotNull(adapter.getItem(0).getDate());
    }

    private void refused(String title, String content, String tip) {
        NoteEditActivity a = editor(new Intent());
        save(a, title, content);
        assertNotNull(inDialog(tip));
        assertFalse(a.isFinishing());
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
    }

    @Test
    public void emptyContentIsRefused() {
        // Content made only of spaces counts as empty.
        refused("title", "  ", "事情内容为空");
    }

    @Test
    public void sensitiveWordIsRefused() {
        refused("周末去赌博", "content", "输入有误,敏感词汇");
    }

    @Test
    public void editUpdatesNoteAndKeepsDate() {
        LogModel m = new LogModel();
        m.setContent("old");
        // A fixed date of 1000 ms lets the test show that editing keeps the original date.
        m.setDate(new Date(1000));
        m.save();
        NoteActivity list = notes();
        list.list1.getChildAt(0).performClick();
        idle();
        NoteEditActivity a = editor(shadowOf(list).getNextStartedActivity());
        assertEquals("old", a.et_content.getText().toString());
        a.add.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The path of the picked file URI is what the row stores as its image.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///tmp/p.png")));
        save(a, "t", "new");

        List<LogModel> rows = LitePal.findAll(LogModel.class);
        // There is still one row, because editing updates the existing note instead of inserting a
        // new one.
        assertEquals(1, rows.size());
        assertEquals("new", rows.get(0).getContent());
        assertEquals("/tmp/p.png", rows.get(0).getImg());
        assertEquals(1000, rows.get(0).getDate().getTime());
    }

    @Test
    public void longPressDeletesAfterConfirm() {
        LogModel m = new LogModel();
        m.setContent("x");
        m.save();
        NoteActivity list = notes();
        list.list1.getChildAt(0).performLongClick();
        idle();
        // Clicks the confirm button, found by its text.
        inDialog("是").performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
        // The open list's adapter must drop the row too, without the list being rebuilt.
        assertEquals(0, ((NoteAdapter) list.list1.getAdapter()).getData().size());
    }
}
