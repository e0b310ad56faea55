/*
 * Exercises the calendar and the note editor through their screens, with LitePal as the store the
 * editor saves to. One test picks day 15, adds an event through NoteEditActivity2 started from the
 * calendar's own intent, pauses and resumes the calendar before reading its log list, then follows
 * the listed row back toward the editor. The other test fills the editor's fields one at a time
 * and checks the prompt each save shows. View lookups come from ToolScreensTest: findText matches
 * exact text and laidOut forces a layout pass.
 */
package com.elbeto.dvzc.jkchy.tools;

import static com.elbeto.dvzc.jkchy.tools.ToolScreensTest.findText;
import static com.elbeto.dvzc.jkchy.tools.ToolScreensTest.idle;
import static com.elbeto.dvzc.jkchy.tools.ToolScreensTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.activity.CalenderActivity;
import com.elbeto.dvzc.jkchy.activity.NoteEditActivity2;
import com.elbeto.dvzc.jkchy.entity.RecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import nwh.cpcsyp.mjowyh.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarNotesTest {

    private static View button(android.app.Activity activity, String text) {
        // Searches only inside the topBar view, so only controls placed in that bar are found.
        return findText(activity.findViewById(R.id.topBar), text);
    }

    @Test
    public void eventAddedOnChosenDayIsListedWithItsLunarDate() {
        ActivityController<CalenderActivity> controller = Robolectric.buildActivity(CalenderActivity.class).setup();
        CalenderActivity calendar = controller.get();
        RecyclerView days = laidOut(calendar.findViewById(R.id.rv_days));
        ((View) findText(days, "15").getParent()).performClick();
        String lunar = ((TextView) calendar.findViewById(R.id.tv_lunar)).getText().toString();
        // Expects yyyy-MM-15, two spaces, then 农历 followed by a month part; the header text is
        // passed as the failure message.
        assertTrue(lunar, lunar.matches("\\d{4}-\\d{2}-15  农历.+月.+"));

        button(calendar, "添加").performClick();
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        // The first 10 characters are the yyyy-MM-dd date that the editor receives as the extra
        // "date".
        assertEquals(lunar.substring(0, 10), intent.getStringExtra("date"));
        NoteEditActivity2 edit = Robolectric.buildActivity(NoteEditActivity2.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_title)).setText("体检");
        ((EditText) edit.findViewById(R.id.et_time)).setText("09:00");
        ((EditText) edit.findViewById(R.id.et_content)).setText("空腹");
        button(edit, "保存").performClick();
        assertTrue(edit.isFinishing());

        // Pausing and resuming drives the calendar through onResume before its log list is laid
        // out and read.
        controller.pause().resume();
        RecyclerView log = laidOut(calendar.findViewById(R.id.rv_log));
        View row = log.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(findText(row, "体检"));
        // The row shows "农历 " plus whatever follows 农历 in the header; the + 2 skips the two
        // characters of 农历.
        assertEquals("农历 " + lunar.substring(lunar.indexOf("农历") + 2), ((TextView) row.findViewById(R.id.dateLunar)).getText().toString());

        row.performClick();
        Intent editIntent = shadowOf(calendar).getNextStartedActivity();
        assertEquals("体检", ((RecordModel) editIntent.getSerializableExtra("model")).getTitle());
    }

    @Test
    public void editorNamesTheFirstMissingField() {
        NoteEditActivity2 edit = Robolectric.buildActivity(NoteEditActivity2.class).setup().get();
        // Each step fills one more field before pressing save, the first filling none, so the
        // prompt expected each time names the first field still empty.
        String[][] steps = {{"", "未输入事件主题"}, {"et_title", "未输入事件时间"}, {"et_time", "事件内容为空"}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                // The ids are looked up by name because the step table holds them as strings.
                int id = edit.getResources().getIdentifier(step[0], "id", edit.getPackageName());
                ((EditText) edit.findViewById(id)).setText("x");
            }
            button(edit, "保存").performClick();
            // Idling lets the prompt dialog appear before the latest dialog is searched.
            idle();
            assertNotNull(step[1], findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), step[1]));
        }
        assertFalse(edit.isFinishing());
        // Nothing may be stored after three refused saves.
        assertEquals(0, LitePal.findAll(RecordModel.class).size());
    }
}
