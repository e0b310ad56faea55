/*
 * Runs each tool screen through its UI under Robolectric and checks what it shows, stores in
 * LitePal or schedules; it also holds the view helpers that CalendarNotesTest imports. findText
 * walks a view tree for an exact text, and laidOut gives a RecyclerView a fixed 480×2000 layout so
 * view holders exist. row reads one bound text at a position, and pickTime fills the number wheels
 * of the latest dialog and confirms. Most tests click and then idle the main looper so posted work
 * and dialogs settle before asserting.
 */
package com.elbeto.dvzc.jkchy.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elbeto.dvzc.jkchy.activity.CalculatorActivity;
import com.elbeto.dvzc.jkchy.activity.CalenderActivity;
import com.elbeto.dvzc.jkchy.activity.ClockAlarmActivity;
import com.elbeto.dvzc.jkchy.activity.DrawChildActivity;
import com.elbeto.dvzc.jkchy.activity.NoteVoiceActivity;
import com.elbeto.dvzc.jkchy.activity.RulerActivity;
import com.elbeto.dvzc.jkchy.activity.TimerActivity;
import com.elbeto.dvzc.jkchy.activity.VolumeActivity;
import com.elbeto.dvzc.jkchy.entity.LogModel;
import com.elbeto.dvzc.jkchy.entity.Record1Model;
import com.elbeto.dvzc.jkchy.fragment.ToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    static void idle() {
        // Runs the tasks due now on the main looper without moving its clock forward.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** First view under root whose text is text, or null. */
    static View findText(View root, String text) {
        // contentEquals compares characters against any CharSequence, so styled text matches too;
        // the match is exact, not a substring.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first search: the first match in child order wins, and null means no view in
            // the subtree has that text.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the wheels of the shown TimePicker dialog and confirms. */
    static void pickTime(int... values) {
        // The latest dialog must be a framework AlertDialog whose custom area holds the picker,
        // with the wheels as the first child's children in order.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // Values go to wheels by position, e.g. pickTime(0, 0, 5) sets the first three; any wheels
        // past the values given stay as they were.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Holders exist only for the positions that fit in this 480×2000 area; the lists tested
        // here only read positions 0 to 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    static String row(RecyclerView list, int position, int textId) {
        View item = laidOut(list).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(textId)).getText().toString();
    }

    private static void press(AppCompatActivity activity, String keys) {
        // Each space-separated token must be the exact text of one key under grid_keys, e.g. "1 2
        // ÷ 4 =" presses five keys.
        for (String key : keys.split(" ")) {
            findText(activity.findViewById(R.id.grid_keys), key).performClick();
        }
    }

    @Test
    public void calculatorDividesAndRefusesZero() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.tv_result);
        press(activity, "1 2 ÷ 4 =");
        assertEquals("3", result.getText().toString());
        press(activity, "C 1 ÷ 0 =");
        assertTrue(result.getText().toString().startsWith("错误"));
        // Expects 10, that is (2 + 3) × 2 taken left to right; evaluating × first would give 8. No
        // C comes first, so a digit after the error must start a new entry.
        press(activity, "2 + 3 × 2 =");
        assertEquals("10", result.getText().toString());
    }

    @Test
    public void timerCountsDownToZeroStartsAgainAndLogsOnStop() {
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        activity.findViewById(R.id.tv_set).performClick();
        idle();
        // Three wheels, read as hours, minutes and seconds to match the expected "00 时 00 分 05秒"
        // label.
        pickTime(0, 0, 5);
        assertEquals("00 时 00 分 05秒", ((TextView) activity.findViewById(R.id.tv_set)).getText().toString());
        ImageView start = activity.findViewById(R.id.qib_start);
        TextView shown = activity.findViewById(R.id.showTime);
        start.performClick();
        idle();
        // Six seconds of looper time covers five one-second ticks plus a margin, so the display
        // reaches 00:00:00.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("00:00:00", shown.getText().toString());
        assertEquals(R.mipmap.dz9_5, shadowOf(start.getDrawable()).getCreatedFromResId());
        // A click after reaching zero is expected to reset the display to the set 00:00:05 and
        // swap the button image.
        start.performClick();
        idle();
        assertEquals("00:00:05", shown.getText().toString());
        assertEquals(R.mipmap.dz9_9, shadowOf(start.getDrawable()).getCreatedFromResId());
        start.performClick();
        idle();
        List<LogModel> logs = LitePal.findAll(LogModel.class);
        assertEquals(1, logs.size());
        // Only the prefix is checked, so any single-digit elapsed seconds pass.
        assertTrue(logs.get(0).getTitle().startsWith("00:00:0"));
    }

    @Test
    public void alarmAtSevenThirtyIsListedAndScheduled() {
        ClockAlarmActivity activity = Robolectric.buildActivity(ClockAlarmActivity.class).setup().get();
        activity.findViewById(R.id.iv_add).performClick();
        // Two wheels only: hour 7 and minute 30, shown zero-padded as 07:30.
        pickTime(7, 30);
        assertEquals("07:30", row(activity.findViewById(R.id.rv_alarm), 0, R.id.time));
        assertEquals(1, LitePal.findAll(Record1Model.class).size());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        RecyclerView list = laidOut(activity.findViewById(R.id.rv_alarm));
        // A long press opens a dialog whose 删除 entry should remove the row, its stored record and
        // the scheduled alarm.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        idle();
        // Laid out again so the count reflects the list after the deletion.
        assertEquals(0, laidOut(list).getAdapter().getItemCount());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void rulerScalesByDensityAndBackCloses() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        com.elbeto.dvzc.jkchy.view.RulerView ruler = activity.findViewById(R.id.ruler);
        // 25.4 mm to an inch, so pixels per millimetre is ydpi / 25.4; e.g. 160 dpi gives about
        // 6.299, compared within 0.001.
        assertEquals(activity.getResources().getDisplayMetrics().ydpi / 25.4f, ruler.pxPerMm(), 0.001f);
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gramsShownInEveryUnitAndRowPicksTheUnit() {
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_amount)).setText("1500");
        RecyclerView list = activity.findViewById(R.id.rv_unit);
        // 1500 shown as 1.5 in the kilogram row means the input is read as grams at first.
        assertEquals("1.5", row(list, 2, R.id.tv_num));
        assertEquals("千克(kg)", row(list, 2, R.id.tv_name));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // After the click the same 1500 is read in the picked unit, so row 1 is expected to show
        // 1500000, a thousand times the input.
        assertEquals("1500000", row(list, 1, R.id.tv_num));
    }

    private static String opened(AppCompatActivity host) {
        idle();
        // Throws if the click started nothing, since getNextStartedActivity then returns null.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void toolGridAndPicturesOpenTheirScreens() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToolFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.rv_fun);
        // Grid positions 0 to 4 in order; the loop relies on the adapter keeping that order.
        Class<?>[] screens = {ClockAlarmActivity.class, CalculatorActivity.class, TimerActivity.class, RulerActivity.class, VolumeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            laidOut(grid).findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), opened(host));
        }
        host.findViewById(R.id.tool3).performClick();
        assertEquals(CalenderActivity.class.getName(), opened(host));
        host.findViewById(R.id.tool2).performClick();
        assertEquals(NoteVoiceActivity.class.getName(), opened(host));
        host.findViewById(R.id.tool1).performClick();
        idle();
        // The picture entry starts its activity for a result instead of a plain start.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // Feeding RESULT_OK with a file URI should make the tab open the drawing screen with the
        // URI's path, /sdcard/a.png, as "path".
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        idle();
        Intent draw = shadowOf(host).getNextStartedActivity();
        assertEquals(DrawChildActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("/sdcard/a.png", draw.getStringExtra("path"));
    }
}
