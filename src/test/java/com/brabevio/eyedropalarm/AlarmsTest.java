/*
 * Drives the alarm flow end to end in Robolectric. Drops are saved through the form page's bridge,
 * which writes the drops and drops_alarm_times tables and sets today's alarms. The tests then read
 * those rows with SQL and AlarmManager's alarms through its shadow. Alarms are delivered by
 * sending their PendingIntents and running the main looper, so receivers, notifications and
 * reschedules can be asserted in order. setUp fixes the default time zone so that every fixed
 * clock time used here is still ahead, or just past, on the same date.
 */
package com.brabevio.eyedropalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import alarms.AlarmScheduler;
import app.draratia.web.DropsDatabase;
import app.draratia.web.WebAppBridge;
import util.AppUtils;

/** The alarms run through the app's own classes, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * The application context shared by every helper.
     */
    private Application ctx;
    /**
     * Shadow of the system AlarmManager, holding every alarm the app has set.
     */
    private ShadowAlarmManager alarmManager;
    private NotificationManager nm;
    /**
     * Built on the first save and reused, so all saves in a test go through one form activity's
     * bridge.
     */
    private AddNewActivity form;
    /**
     * The date in the default zone as yyyy-MM-dd, used to build and match stored alarm times. It
     * is recomputed whenever a test changes the zone.
     */
    private String today;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        MainActivity.appContext = ctx;
        alarmManager = shadowOf((AlarmManager) ctx.getSystemService(AlarmManager.class));
        nm = ctx.getSystemService(NotificationManager.class);
        // The clock now reads 09:00 to 11:59. That leaves 12:00 and 14:00 still ahead today, while
        // 07:00 is more than an hour past and thirty minutes ago is still today.
        useZone(9, 11, 14);
        // Formatted after the zone is set, so this is the date in that zone.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Default zone: a whole-hour GMT offset (at most maxH) where it is now lo:00 to hi:59. */
    static int useZone(int lo, int hi, int maxH) {
        // Offsets are tried from −12 upward, and the first whose local hour is in range wins. For
        // example, if UTC is 02:xx, the first zone reading 9 to 11 is GMT+07:00.
        for (int h = -12; h <= maxH; h++) {
            TimeZone zone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", h));
            int hour = Calendar.getInstance(zone).get(Calendar.HOUR_OF_DAY);
            if (hour >= lo && hour <= hi) {
                TimeZone.setDefault(zone);
                return h;
            }
        }
        // Reached only if no offset up to maxH puts the hour in range.
        throw new AssertionError("no zone");
    }

    private void pref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).commit();
    }

    /** The bridge AddNewActivity registers as "Android" for form.html. */
    private WebAppBridge bridge() {
        if (form == null) form = Robolectric.buildActivity(AddNewActivity.class).setup().get();
        // Fetches the object the activity registered under the name "Android".
        return (WebAppBridge) shadowOf(form.myWebView).getJavascriptInterface("Android");
    }

    /** As form.html saves a new drop starting today. */
    private void saveDrop(String name, String eye, String color, String times, String days, String taperAmount, String taperEvery) {
        // An empty id makes this a new drop. The count argument is the number of comma-separated
        // times, so "12:00,14:00" gives 2. The last two arguments are the taper amount and how
        // many days each step lasts.
        bridge().SaveNewDrop("", name, eye, today, "", "#ff0000", color, days,
                String.valueOf(times.split(",").length), "", times, taperAmount, taperEvery);
        // Runs the work the save posted to the main thread before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> rows(String sql, String... args) {
        Cursor c = new DropsDatabase(ctx).getReadableDatabase().rawQuery(sql, args);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            // Each row becomes its columns joined with '|', for example "red|#ff0000".
            StringBuilder row = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) row.append('|').append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    /** The id of the drop's alarm time today at hhmm. */
    private int alarmId(String name, String hhmm) {
        // Stored times have the form "yyyy-MM-dd HH:mm:00". This takes the first of today's rows
        // for that drop at that time and throws if there is none.
        return Integer.parseInt(rows("SELECT t.id FROM drops_alarm_times t JOIN drops d ON t.drop_id=d.id WHERE d.name=? AND alarm_datetime=?",
                name, today + " " + hhmm + ":00").get(0));
    }

    /** The AlarmManager alarm for that receiver and "ID" extra (-1: none), or null. */
    private ScheduledAlarm alarm(Class<?> receiver, int id) {
        // An alarm matches on both the target receiver class and the "ID" int extra. A broadcast
        // carrying no ID compares as −1, which is how the daily reminder is found.
        for (ScheduledAlarm a : alarmManager.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent().getClassName().equals(receiver.getName()) && i.getIntExtra("ID", -1) == id) return a;
        }
        return null;
    }

    private ScheduledAlarm alarm(int id) {
        return alarm(AlarmReceiver.class, id);
    }

    private long at(String hhmm) throws Exception {
        // Milliseconds of today at hh:mm in the default zone, with seconds at zero, to compare
        // with trigger times.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(today + " " + hhmm).getTime();
    }

    /** AlarmManager's delivery of the alarm's broadcast. */
    private void fire(ScheduledAlarm a) throws Exception {
        // The broadcast is sent at once, whatever its trigger time, and the looper runs the
        // receiver.
        a.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(Intent intent) {
        ctx.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(Notification n, int action) throws Exception {
        // Action 0 is Snooze and action 1 is Ok, as the notification test asserts.
        n.actions[action].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedDropsScheduleTodaysAlarms_sameTimeShiftedByGap() throws Exception {
        // Drops due at the same time are spread 5 minutes apart.
        pref("drops_gap", "5");
        saveDrop("Timolol", "0", "red", "12:00,14:00", "3", "0", "0");
        saveDrop("Xalatan", "1", "green", "12:00,14:00", "3", "0", "0");
        String halfHourAgo = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() - 30 * 60000));
        // Eye code 2 and an empty colour name. Its 07:00 time is more than an hour past and must
        // not be set, while thirty minutes ago still is.
        saveDrop("Old", "2", "", "07:00," + halfHourAgo, "1", "0", "0");
        AlarmScheduler.refreshAlarms(ctx);

        // Each row holds the stored time, the expected trigger time and the expected detail text.
        // The second drop's times move by the 5-minute gap. Eye codes 0, 1 and 2 read as RIGHT,
        // LEFT and BOTH, and an empty colour leaves two spaces before "cap".
        String[][] expected = {
                {"12:00", "12:00", "Timolol: RIGHT eye - RED cap"}, {"14:00", "14:00", "Timolol: RIGHT eye - RED cap"},
                {"12:00", "12:05", "Xalatan: LEFT eye - GREEN cap"}, {"14:00", "14:05", "Xalatan: LEFT eye - GREEN cap"},
                {halfHourAgo, halfHourAgo, "Old: BOTH eyes -  cap"}};
        HashSet<Integer> ids = new HashSet<>();
        for (String[] e : expected) {
            // The part of the detail before the first colon is the drop's name.
            int id = alarmId(e[2].split(":")[0], e[0]);
            ScheduledAlarm a = alarm(id);
            Intent i = shadowOf(a.operation).getSavedIntent();
            assertEquals(AlarmManager.RTC_WAKEUP, a.type);
            assertTrue(a.allowWhileIdle);
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, a.getWindowLengthMs());
            // The trigger time must equal the shifted time, and so must the time carried in the
            // intent's extras.
            assertEquals(at(e[1]), a.triggerAtTime);
            assertEquals("DraraTiaAlarm", i.getStringExtra("TITLE"));
            assertEquals(e[2], i.getStringExtra("DETAIL"));
            assertEquals(at(e[1]), i.getLongExtra("TIMEINMILLIs", 0));
            ids.add(id);
        }
        assertNull("more than an hour ago", alarm(alarmId("Old", "07:00")));
        // The set comparison ignores repeats, so the size check on the next line is what rules out
        // duplicate ids.
        assertEquals(ids, new HashSet<>(AlarmScheduler.getScheduledIds(ctx)));
        assertEquals(ids.size(), AlarmScheduler.getScheduledIds(ctx).size());
        assertEquals(Arrays.asList("red", "#ff0000"), Arrays.asList(rows("SELECT color_name, color_rgb FROM drops WHERE name='Timolol'").get(0).split("\\|")));
        // A one-day course ends the day it starts: no alarms tomorrow.
        assertEquals(Arrays.asList(today + "|" + today), rows("SELECT DATE(end_date), MAX(DATE(alarm_datetime)) FROM drops d"
                + " JOIN drops_alarm_times t ON t.drop_id=d.id WHERE name='Old'"));
    }

    @Test
    public void taperedDropStoresFewerAlarmsEachStep() throws Exception {
        // Six days of three times a day, dropping one alarm every two days.
        saveDrop("Tapered", "0", "red", "08:00,14:00,20:00", "6", "1", "2");
        saveDrop("Longer", "0", "red", "08:00,14:00,20:00", "9", "1", "2");
        String[] days = new String[6];
        Calendar day = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // days[i] is the date i days from today.
        for (int i = 0; i < 6; i++, day.add(Calendar.DATE, 1)) days[i] = f.format(day.getTime());

        // One row per day: its date, its times joined by commas, and whether a taper step begins
        // that day.
        List<String> perDay = rows("SELECT DATE(alarm_datetime), GROUP_CONCAT(TIME(alarm_datetime)), MAX(is_this_taper_date) FROM drops_alarm_times"
                + " WHERE drop_id=(SELECT id FROM drops WHERE name='Tapered') GROUP BY DATE(alarm_datetime) ORDER BY 1");
        String three = "08:00:00,14:00:00,20:00:00";
        // The times for two-a-day and one-a-day steps come from TaperSchedule's table rather than
        // the saved list.
        String two = alarms.TaperSchedule.timesByStep[1][0] + ":00," + alarms.TaperSchedule.timesByStep[1][1] + ":00";
        String one = alarms.TaperSchedule.timesByStep[0][0] + ":00";
        // Counts go 3, 3, 2, 2, 1, 1, and the flag is 1 only on the first day of each lower step.
        assertEquals(Arrays.asList(days[0] + "|" + three + "|0", days[1] + "|" + three + "|0", days[2] + "|" + two + "|1",
                days[3] + "|" + two + "|0", days[4] + "|" + one + "|1", days[5] + "|" + one + "|0"), perDay);
        // 9 days asked, but the alarms run out after day 6, which becomes the end date.
        assertEquals(Arrays.asList(days[5], days[5]), rows("SELECT DATE(end_date) FROM drops ORDER BY id"));
        // The second drop saved gets 3 + 3 + 2 + 2 + 1 + 1 = 12 alarms even though it asked for
        // nine days.
        assertEquals(12, rows("SELECT id FROM drops_alarm_times WHERE drop_id=2").size());

        // 3 a day less 2 every 2 days: 1 a day once, then the taper ends (it would go below none).
        saveDrop("Uneven", "0", "red", "08:00,14:00,20:00", "6", "2", "2");
        // With 3 and 1 alarms a day, the next step of 2 fewer would be negative, so the course
        // stops after day 4.
        assertEquals(Arrays.asList(days[0] + "|3", days[1] + "|3", days[2] + "|1", days[3] + "|1"), rows("SELECT DATE(alarm_datetime),"
                + " COUNT(*) FROM drops_alarm_times WHERE drop_id=3 GROUP BY 1 ORDER BY 1"));
        assertEquals(days[3], rows("SELECT DATE(end_date) FROM drops WHERE id=3").get(0));
    }

    @Test
    public void alarmReceiverPostsTheNotificationWithTheSavedTone() throws Exception {
        // Sound 2 is the chime, whose resource address the channel must carry.
        pref("sound", AppUtils.getSound("2").toString());
        // Scheduled a minute in the past, so firing it counts as a small delay.
        AlarmScheduler.scheduleAlarm(ctx, 7, "DraraTiaAlarm", "Timolol: RIGHT eye - RED cap", System.currentTimeMillis() - 60000, "");
        fire(alarm(7));

        Notification n = shadowOf(nm).getNotification(7);
        // The channel id ends in the stored channel_id, which is 0 when none is stored.
        assertEquals("EYE_DROPS_REMINDERS_0", n.getChannelId());
        assertEquals("DraraTiaAlarm", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Timolol: RIGHT eye - RED cap", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Snooze", n.actions[0].title.toString());
        assertEquals("Ok", n.actions[1].title.toString());
        assertEquals(Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.chime),
                nm.getNotificationChannel("EYE_DROPS_REMINDERS_0").getSound());

        pref("sound", AppUtils.getSound("0").toString());
        // A channel's sound cannot be changed after it is created, so the silent sound needs a new
        // channel number. The next channel then has no sound at all.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("channel_id", 1).commit();
        AlarmScheduler.scheduleAlarm(ctx, 8, "DraraTiaAlarm", "No Sound drop", System.currentTimeMillis(), "");
        fire(alarm(8));
        assertEquals("EYE_DROPS_REMINDERS_1", shadowOf(nm).getNotification(8).getChannelId());
        assertNull(nm.getNotificationChannel("EYE_DROPS_REMINDERS_1").getSound());
    }

    @Test
    public void snoozeReschedulesAndOkCompletes() throws Exception {
        // Snooze lengths are stored as a count of minutes in text.
        pref("snooze", "30");
        saveDrop("Timolol", "0", "red", "13:00", "1", "0", "0");
        int id = alarmId("Timolol", "13:00");
        fire(alarm(id));
        tap(shadowOf(nm).getNotification(id), 0);
        assertNull(shadowOf(nm).getNotification(id));
        // Snooze removes the notification and sets the same id again 30 minutes from now, within 5
        // seconds.
        assertEquals(System.currentTimeMillis() + 30 * 60000, alarm(id).triggerAtTime, 5000);

        // With a snooze of 0, tapping Snooze leaves the notification up.
        pref("snooze", "0");
        fire(alarm(id));
        tap(shadowOf(nm).getNotification(id), 0);
        assertNotNull("snooze 0 leaves it", shadowOf(nm).getNotification(id));

        tap(shadowOf(nm).getNotification(id), 1);
        assertNull(shadowOf(nm).getNotification(id));
        // Ok marks the alarm time with is_active "2" and drops it from the scheduled ids.
        assertEquals("2", rows("SELECT is_active FROM drops_alarm_times WHERE id=?", "" + id).get(0));
        assertFalse(AlarmScheduler.getScheduledIds(ctx).contains(id));
    }

    @Test
    public void mainReceiverSetsReminderAndEndsWithTodaysAlarms() throws Exception {
        // As the first launch stores it: DATE_CHANGED and TIME_SET reach TimeZoneBroadcastReceiver too.
        pref("timezone", TimeZone.getDefault().getID());
        saveDrop("Timolol", "0", "red", "13:00", "1", "0", "0");
        int id = alarmId("Timolol", "13:00");
        Intent reminder = new Intent(ctx, MainReceiver.class);
        // FLAG_NO_CREATE returns only a PendingIntent that already exists, so a null result means
        // no reminder is registered.
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        // Clears today's set alarms before the boot broadcast has to rebuild them.
        AlarmScheduler.resetDailyAlarms(ctx);
        assertNull(PendingIntent.getBroadcast(ctx, 0, reminder, flags));
        send(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(ctx, MainReceiver.class));
        assertNotNull("MainActivity's lookup finds it", PendingIntent.getBroadcast(ctx, 0, reminder, flags));
        ScheduledAlarm daily = alarm(MainReceiver.class, -1);
        // The reminder with no ID is the daily repeating one.
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        assertEquals(at("13:00"), alarm(id).triggerAtTime);

        for (String action : new String[] {Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED}) {
            // Id 99 has no row in the table, so rebuilding from the stored drops must remove it.
            AlarmScheduler.scheduleAlarm(ctx, 99, "DraraTiaAlarm", "stale", at("15:00"), "");
            send(new Intent(action).setClass(ctx, MainReceiver.class));
            assertNull(alarm(99));
            assertEquals(Arrays.asList(id), AlarmScheduler.getScheduledIds(ctx));
        }

        // Captured before this reset, daily can still be sent, and its delivery must set today's
        // alarm again.
        AlarmScheduler.resetDailyAlarms(ctx);
        assertNull(alarm(id));
        fire(daily);
        assertEquals(Arrays.asList(id), AlarmScheduler.getScheduledIds(ctx));
        assertNotNull(alarm(id));
    }

    @Test
    public void zoneChangeMovesTodaysAlarms() throws Exception {
        // The clock now reads 03:00 to 16:59, so 17:30 is still later today. A maximum of +9 keeps
        // the old offset at or below +13:30.
        int h = useZone(3, 16, 9);
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The stored zone is 270 minutes ahead of the current one. With h = 2, for example, it is
        // GMT+06:30.
        int old = h * 60 + 270;
        pref("timezone", String.format(Locale.US, "GMT%s%02d:%02d", old < 0 ? "-" : "+", Math.abs(old) / 60, Math.abs(old) % 60));
        saveDrop("Timolol", "0", "red", "22:00", "1", "0", "0");
        int id = alarmId("Timolol", "22:00");

        send(new Intent(Intent.ACTION_TIMEZONE_CHANGED).setClass(ctx, TimeZoneBroadcastReceiver.class));
        // Moving from the old zone to the current one shifts the time by −4:30, so 22:00 becomes
        // 17:30. The stored zone is then updated to the current one.
        assertEquals(today + " 17:30:00", rows("SELECT alarm_datetime FROM drops_alarm_times WHERE id=?", "" + id).get(0));
        assertEquals(at("17:30"), alarm(id).triggerAtTime);
        assertEquals(TimeZone.getDefault().getID(), PreferenceManager.getDefaultSharedPreferences(ctx).getString("timezone", ""));

        // A named zone whose daylight abbreviation ("CEST") is no zone id: moved by its own offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        pref("timezone", "Asia/Kolkata");
        saveDrop("Xalatan", "0", "red", "12:00", "1", "0", "0");
        int xalatan = alarmId("Xalatan", "12:00");
        long now = System.currentTimeMillis();
        // The move in minutes is the new offset minus the old one at this moment: −210 or −270,
        // depending on whether daylight time applies.
        int shift = (TimeZone.getDefault().getOffset(now) - TimeZone.getTimeZone("Asia/Kolkata").getOffset(now)) / 60000;
        send(new Intent(Intent.ACTION_TIMEZONE_CHANGED).setClass(ctx, TimeZoneBroadcastReceiver.class));
        // floorDiv and floorMod keep the minutes positive for a negative shift. −270 gives 12 − 5
        // hours and 30 minutes, which is 07:30, where plain division would give 8 and −30.
        assertEquals(String.format(Locale.US, "%s %02d:%02d:00", today, 12 + Math.floorDiv(shift, 60), Math.floorMod(shift, 60)),
                rows("SELECT alarm_datetime FROM drops_alarm_times WHERE id=?", "" + xalatan).get(0));
    }

    @Test
    public void rule_onlyScheduledAlarmsUnderTenMinutesLateNotify() throws Exception {
        long now = System.currentTimeMillis();
        AlarmScheduler.scheduleAlarm(ctx, 9, "DraraTiaAlarm", "nine late", now - 9 * 60000, "");
        AlarmScheduler.scheduleAlarm(ctx, 11, "DraraTiaAlarm", "eleven late", now - 11 * 60000, "");
        AlarmScheduler.scheduleAlarm(ctx, 12, "DraraTiaAlarm", "cancelled", now, "");
        // Kept before cancelling, so its PendingIntent can still be sent as a delivery that
        // arrives anyway.
        ScheduledAlarm cancelled = alarm(12);
        AlarmScheduler.cancelAlarm(ctx, 12);
        fire(alarm(9));
        fire(alarm(11));
        fire(cancelled);
        assertNotNull(shadowOf(nm).getNotification(9));
        // Eleven minutes late is past the limit, so no notification is posted. At nine minutes one
        // is.
        assertNull(shadowOf(nm).getNotification(11));
        assertNull(shadowOf(nm).getNotification(12));
    }

    @Test
    public void rule_sameTimeAlarmsShiftByTheGapInTurn() throws Exception {
        saveDrop("A", "0", "red", "12:00", "1", "0", "0");
        saveDrop("B", "0", "red", "12:00", "1", "0", "0");
        saveDrop("C", "0", "red", "12:00", "1", "0", "0");
        // The gap is set only after saving, so rescheduleAll is what applies it.
        pref("drops_gap", "5");
        AlarmScheduler.rescheduleAll(ctx);
        int a = alarmId("A", "12:00"), b = alarmId("B", "12:00"), c = alarmId("C", "12:00");
        // Same-time alarms take the gap in turn, in the order they were saved: +0, +5 and +10
        // minutes.
        assertEquals(Arrays.asList(at("12:00"), at("12:05"), at("12:10")),
                Arrays.asList(alarm(a).triggerAtTime, alarm(b).triggerAtTime, alarm(c).triggerAtTime));
        pref("drops_gap", "0");
        AlarmScheduler.rescheduleAll(ctx);
        // With a gap of 0, even the third alarm keeps its own time.
        assertEquals(at("12:00"), alarm(c).triggerAtTime);
    }
}
