/*
 * Keeps AlarmManager and a saved list of alarm ids in step for the app's alarms. setReminder arms
 * the daily broadcast, refreshAlarms has DropsDatabase set the day's alarms, and resetDailyAlarms,
 * cancelAlarm and completeAlarm undo them. rescheduleAll runs a reset and then a refresh. Every
 * method that changes alarms also rewrites the id list through saveIds, so that list is the state
 * shared by scheduling and cancelling. All methods are static and use the Context only for system
 * services and preferences.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brabevio.eyedropalarm.AlarmReceiver;
import com.brabevio.eyedropalarm.MainReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.draratia.web.DropsDatabase;

/**
 * The app's one alarm scheduler. Each alarm is an exact AlarmManager broadcast to AlarmReceiver
 * whose request code is the alarm id; the ids scheduled are kept, in order, as the "ids" text
 * ("3,4,7") of the "alarm_schedule" preferences, which AlarmReceiver checks before notifying.
 */
public final class AlarmScheduler {

    /**
     * Log tag for the trace that scheduleAlarm writes.
     */
    private static final String TAG = "AlarmScheduler";

    /**
     * No instances: all state lives in AlarmManager and the "alarm_schedule" preferences.
     */
    private AlarmScheduler() {
    }

    /**
     * Sets the daily repeating broadcast to MainReceiver (request code 0, from the next midnight),
     * the same PendingIntent MainActivity looks up with FLAG_NO_CREATE.
     */
    public static void setReminder(Context ctx) {
        Intent intent = new Intent(ctx, MainReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call, so
        // AlarmManager replaces the earlier repeating alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Example: at 15:30 the fields are cleared to today's 00:00:00.000 and one day is added,
        // giving 00:00 tomorrow. A call at exactly midnight also lands a full day ahead, so the
        // first trigger is never in the past. add rolls over month and year ends, and Calendar
        // uses the device's default time zone.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DATE, 1);

        // RTC_WAKEUP counts wall-clock time and wakes the device; INTERVAL_DAY repeats every 24
        // hours from that first midnight.
        alarmManager(ctx).setRepeating(AlarmManager.RTC_WAKEUP, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Schedules today's alarms, same-time alarms spread by the "drops_gap" minutes.
     */
    public static void refreshAlarms(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The gap is stored as text. A value that is not a whole number makes parseInt throw
        // NumberFormatException before anything is scheduled; "10" gives 10.
        int gap = Integer.parseInt(preferences.getString("drops_gap", "0"));
        // Nothing here looks at the existing schedule, so a caller that wants a clean day runs
        // resetDailyAlarms first, as rescheduleAll does.
        new DropsDatabase(ctx).scheduleTodaysAlarms(ctx, gap);
    }

    /**
     * Cancels every alarm in the schedule and empties it.
     */
    public static void resetDailyAlarms(Context ctx) {
        // The ids are read before the list is cleared below. Reversing the order would lose the
        // ids and leave their alarms armed.
        for (int id : getScheduledIds(ctx)) {
            unset(ctx, id);
        }
        // Saved even when the list was already empty, so the stored text always ends up empty.
        saveIds(ctx, new ArrayList<Integer>());
    }

    /**
     * Sets an exact alarm for AlarmReceiver at triggerAtMillis and adds id to the schedule. An
     * alarm already set with the same id is replaced.
     */
    public static void scheduleAlarm(Context ctx, int id, String title, String detail, long triggerAtMillis, String readableTime) {
        // Only the receiver class and the request code identify the alarm. The extras are the data
        // carried to AlarmReceiver when it fires.
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        intent.putExtra("DETAIL", detail);
        intent.putExtra("TIMEINMILLIs", triggerAtMillis);
        // With the same id, FLAG_UPDATE_CURRENT puts the new extras on the existing PendingIntent,
        // so a snooze or a second run keeps one alarm per id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A one-shot exact alarm that may fire while the device is idle. It does not repeat, so
        // each day's alarms must be set again.
        alarmManager(ctx).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        Log.d(TAG, "scheduleAlarm: " + id + " at " + readableTime);

        // The id is added only if it is missing. Example: with "3,4,7", scheduling id 4 again
        // leaves the text unchanged and skips the write, while id 9 goes to the end as "3,4,7,9".
        List<Integer> ids = getScheduledIds(ctx);
        if (!ids.contains(id)) {
            ids.add(id);
            saveIds(ctx, ids);
        }
    }

    /**
     * The ids in the schedule, in the order they were added.
     */
    public static List<Integer> getScheduledIds(Context ctx) {
        String text = schedule(ctx).getString("ids", "");
        List<Integer> ids = new ArrayList<>();
        // An empty text splits into one empty part, which the check skips, so an empty schedule
        // gives an empty list. "3,4,7" gives [3, 4, 7], and a part that is not a number throws
        // NumberFormatException.
        for (String part : text.split(",")) {
            if (!part.isEmpty()) {
                ids.add(Integer.parseInt(part));
            }
        }
        // A new mutable list on every call, so callers may change it and pass it to saveIds;
        // nothing stored changes until then.
        return ids;
    }

    /**
     * Cancels the alarm and takes it out of the schedule, so it stays silent if it still fires.
     */
    public static void cancelAlarm(Context ctx, int id) {
        // The system alarm is cancelled first. The id then leaves the list even if no alarm was
        // set.
        unset(ctx, id);
        List<Integer> ids = getScheduledIds(ctx);
        // Integer.valueOf makes this remove by value. remove(int) would drop by index instead: id
        // 1 on [3, 4, 7] would remove 4.
        ids.remove(Integer.valueOf(id));
        // Saved even when the id was absent.
        saveIds(ctx, ids);
    }

    /**
     * Sets the alarm again at millis.
     */
    public static void snoozeAlarm(Context ctx, int id, String title, String detail, long millis, String readableTime) {
        // Uses the same id as the ringing alarm, so the pending alarm is replaced rather than
        // duplicated and the schedule keeps one entry.
        scheduleAlarm(ctx, id, title, detail, millis, readableTime);
    }

    /**
     * The alarm is done for today: any pending repeat of it is cancelled and it leaves the schedule.
     */
    public static void completeAlarm(Context ctx, int id) {
        cancelAlarm(ctx, id);
    }

    /**
     * After a drop is saved: today's alarms are set again from the database, so that new times
     * and the gaps between same-time alarms are current.
     */
    public static void rescheduleAll(Context ctx) {
        // Reset must run first. Scheduling adds ids but never removes any, so a refresh alone
        // would keep alarms for ids the database no longer yields.
        resetDailyAlarms(ctx);
        refreshAlarms(ctx);
    }

    /** The extras don't take part in matching, so this finds the alarm's PendingIntent. */
    private static void unset(Context ctx, int id) {
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        // getBroadcast without FLAG_NO_CREATE returns the matching PendingIntent or makes one, so
        // cancel always gets a non-null argument. Cancelling an id that has no alarm has no
        // effect.
        alarmManager(ctx).cancel(PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    private static AlarmManager alarmManager(Context ctx) {
        // Looked up on every call rather than cached, so no Context is held between calls.
        return (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    }

    private static SharedPreferences schedule(Context ctx) {
        // A preference file separate from the default preferences that hold "drops_gap".
        return ctx.getSharedPreferences("alarm_schedule", Context.MODE_PRIVATE);
    }

    private static void saveIds(Context ctx, List<Integer> ids) {
        // Joins the ids with commas and no trailing comma: [3, 4, 7] gives "3,4,7", and an empty
        // list gives an empty text.
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(id);
        }
        // commit writes synchronously on the calling thread, and its result is ignored. The next
        // getScheduledIds sees the new text.
        schedule(ctx).edit().putString("ids", text.toString()).commit();
    }
}
