/*
 * Schedules, cancels and rings daily alarms for saved Record1Model rows. schedule turns the row's
 * "HH:mm" into the next matching instant and registers a broadcast back to this receiver, keyed by
 * the row id. onReceive reloads that row, plays the default alarm sound, shows a toast and calls
 * schedule again, which is what makes the alarm repeat each day. cancel rebuilds the same
 * PendingIntent so that it matches the registered one.
 */
package com.elbeto.dvzc.jkchy.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.Toast;

import com.elbeto.dvzc.jkchy.entity.Record1Model;

import org.litepal.LitePal;

import java.util.Calendar;

/**
 * Rings a saved alarm (Record1Model row) at its "HH:mm" every day, through AlarmManager.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String EXTRA_ID = "id";

    /** Next time of day "HH:mm" after now: today if still ahead, else tomorrow. */
    private static long nextTrigger(String time, long now) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The test uses <= so a time equal to now moves to tomorrow. With now at 08:30, "07:15"
        // gives tomorrow at 07:15 and "09:00" gives today at 09:00.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static PendingIntent pendingIntent(Context context, long id) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(EXTRA_ID, id);
        // The row id, narrowed to int, is the request code, so each row gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extra of an earlier one for the
        // same row.
        return PendingIntent.getBroadcast(context, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void schedule(Context context, Record1Model model) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long trigger = nextTrigger(model.getTime(), System.currentTimeMillis());
        PendingIntent operation = pendingIntent(context, model.getId());
        // canScheduleExactAlarms exists only from Android 12 (S), so the version check must come
        // first. Without the exact-alarm permission the alarm is inexact and may ring late.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, operation);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, operation);
        }
    }

    public static void cancel(Context context, Record1Model model) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, model.getId()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no row. A deleted row also yields null, so the
        // chain stops and nothing is rescheduled.
        Record1Model model = LitePal.where("id = ?", String.valueOf(intent.getLongExtra(EXTRA_ID, -1)))
                .findFirst(Record1Model.class);
        if (model == null) {
            return;
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (ringtone != null) {
            ringtone.play();
        }
        Toast.makeText(context, model.getTime() + " " + model.getTitle(), Toast.LENGTH_LONG).show();
        schedule(context, model);
    }
}
