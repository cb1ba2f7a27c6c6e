/*
 * Drives the main screen and the pages it opens through their activities, views and the JavaScript
 * bridge, all in Robolectric. Each test sets the zone and the first-launch settings, saves drops
 * through the form's bridge where needed, then calls bridge methods as the pages would. Results
 * are read back through the shadows: next started activity, last loaded URL, toasts, dialogs and
 * AlarmManager's alarms. Running the main looper after each step lets posted work, such as dialogs
 * and reschedules, finish before the asserts.
 */
package com.brabevio.eyedropalarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.brabevio.eyedropalarm.android.activities.AudioSelector;
import com.brabevio.eyedropalarm.android.activities.MyStats;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import alarms.AlarmScheduler;
import app.draratia.web.WebAppBridge;
import pages.DropsWebViewHolder;
import pages.WebViewHolder;
import util.AppUtils;

/** The main screen and pages through the activities, their views and the bridge a page reaches as "Android". */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPagesTest {
    private static final String DETAIL = "Timolol: RIGHT eye - RED cap";
    private Application app;
    private String today;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainActivity.appContext = app;
        // A zone where it is now 06:00 to 11:59: alarms from 20:00 on are still to come today.
        AlarmsTest.useZone(6, 11, 14);
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // As MainActivity's first launch leaves them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IsAppFirstLaunch", false)
                .putString("snooze", "30").putString("drops_gap", "5")
                .putString("sound", AppUtils.getSound("2").toString()).commit();
    }

    @Test
    public void twoPagesAndTabsFollowButtonsAndPager() {
        // Launched with no intent, so no OPT or alarm extras apply.
        MainActivity main = main(null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 is the schedules page and page 1 the drops page, each in its own shared WebView
        // holder.
        assertEquals("file:///android_asset/schedules.html", url(WebViewHolder.webView));
        assertEquals("file:///android_asset/mydrops.html", url(DropsWebViewHolder.webView));

        // Each button moves the pager; tab also checks the button colours.
        main.findViewById(R.id.btnDrops).performClick();
        assertEquals(1, tab(main));
        main.findViewById(R.id.btnSchedules).performClick();
        assertEquals(0, tab(main));
        pager.setCurrentItem(1); // a swipe: only the page-change listener recolours
        assertEquals(1, tab(main));
    }

    @Test
    public void permissionPromptAsksThenOpensSettingsAndHides() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // With notifications turned off, the prompt to enable them shows.
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity main = main(null);
        View prompt = main.findViewById(R.id.askForNotifyPermission);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        for (int n = 1; n <= 2; n++) { // asked and refused twice
            main.findViewById(R.id.enableNotificationsButton).performClick();
            answer(main, PackageManager.PERMISSION_DENIED);
            // Each refused request adds one to the stored request count, and the prompt stays up.
            assertEquals(n, AppUtils.getPermissionRequestCount(app));
            assertEquals(View.VISIBLE, prompt.getVisibility());
        }

        // After two refusals, a new main screen shows the denied text. Its button then opens the
        // app's notification settings instead of asking.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity next = again.get();
        String denied = next.getString(R.string.notifications_permission_denied);
        assertEquals(denied, text(next, R.id.enableNotificationsText));
        next.findViewById(R.id.enableNotificationsButton).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        shadowOf(nm).setNotificationsEnabled(true); // turned on there, then back
        // The check on resume sees notifications enabled and hides the prompt.
        again.pause().resume();
        assertEquals(View.GONE, next.findViewById(R.id.askForNotifyPermission).getVisibility());
    }

    @Test
    public void firstLaunchWelcomeStartAppAsksPermission() {
        // Empty settings make this a first launch, which opens the welcome page.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        main(null);
        Intent welcome = next(GeneralActivity.class);
        assertEquals("Welcome", welcome.getStringExtra("PAGE"));
        GeneralActivity page = start(GeneralActivity.class, welcome);
        // The welcome page hides the back button but keeps its space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btnBackSchedule).getVisibility());
        assertEquals("file:///android_asset/welcome.html", url(page.myWebView));

        bridge(page.myWebView).StartApp(); // welcome.html's Start
        Intent launch = next(MainActivity.class);
        // Start reopens MainActivity with OPT "firstimelaunch".
        assertEquals("firstimelaunch", launch.getStringExtra("OPT"));
        MainActivity main = main(launch);
        View prompt = main.findViewById(R.id.askForNotifyPermission);
        // While the system request is open, the prompt stays hidden; it appears only after a
        // refusal.
        assertEquals(View.GONE, prompt.getVisibility()); // the system asks instead (SDK 35)
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        main.findViewById(R.id.enableNotificationsButton).performClick();
        // A grant from the button's second request hides the prompt.
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void addFromSearchListSavesAndListsTheDrop() throws Exception {
        start(SearchListNewActivity.class, null).findViewById(R.id.btnAdd).performClick();
        Intent add = next(AddNewActivity.class);
        AddNewActivity form = start(AddNewActivity.class, add);
        assertEquals("Add New Drop", text(form, R.id.textViewHeader));
        assertEquals("file:///android_asset/form.html", url(form.myWebView));
        WebAppBridge page = bridge(form.myWebView);
        // An empty name never reaches the bridge's save, so only the toast is checked.
        page.showToast("Please enter the drop name."); // form.html's whole path for an empty name
        assertEquals("Please enter the drop name.", ShadowToast.getTextOfLatestToast());

        // An empty id saves a new drop, and saving returns to MainActivity.
        save(page, "", "Timolol", "20:00,21:00", "3");
        assertEquals("Record saved successfully.", ShadowToast.getTextOfLatestToast());
        Intent back = next(MainActivity.class);
        // The default launch mode: CLEAR_TOP recreates MainActivity, so onCreate takes OPT.
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The return lands on the drops tab, which lists the new drop.
        assertEquals(1, tab(main(back)));
        assertEquals("Timolol", listed().getJSONObject(0).getString("name"));
    }

    @Test
    public void editFillsTheFormAndKeepsTimesTurnedOff() throws Exception {
        // Two days of 20:00 and 21:00 give four alarm rows.
        given("Timolol", "20:00,21:00", "2");
        main(null);
        // Rows come in time order, so index 1 is today's 21:00. Passing "1" turns it off.
        JSONObject off = schedule("0").getJSONObject(1); // today 21:00, turned off on the schedules page
        bridge(WebViewHolder.webView)
                .UpdateScheduleDropAlarm(off.getString("alarm_id"), "1", DETAIL, off.getString("alarm_datetime"));

        JSONObject record = drops().getJSONObject(0);
        // The record travels as Base64 of its UTF-8 JSON, on one line.
        String base64 = Base64.encodeToString(record.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        bridge(DropsWebViewHolder.webView).OpenEditForm(base64, "Edit Drop"); // mydrops.html's Edit
        AddNewActivity form = start(AddNewActivity.class, next(AddNewActivity.class));
        assertEquals("Edit Drop", text(form, R.id.textViewHeader));
        // The shadow WebView loads nothing, so the client's page-finished step is called by hand.
        shadowOf(form.myWebView).getWebViewClient().onPageFinished(form.myWebView, url(form.myWebView));
        // The client has loaded fillForm with the same Base64 text the drops page sent.
        assertEquals("javascript:fillForm('" + base64 + "')", url(form.myWebView));

        // Passing the record's id makes this an update rather than a new drop.
        save(bridge(form.myWebView), record.getString("id"), "Timolol XE", "20:00,21:00", "2");
        assertEquals("Record updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Timolol XE", drops().getJSONObject(0).getString("name"));
        JSONArray rows = schedule("0");
        assertEquals(4, rows.length());
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Rows are matched by actual_alarm_datetime, so the check holds whether or not the
            // update kept the row ids. Only the time turned off earlier stays at "2".
            boolean wasOff = row.getString("actual_alarm_datetime").equals(off.getString("actual_alarm_datetime"));
            assertEquals(wasOff ? "2" : "1", row.getString("is_active"));
        }
        assertEquals(1, AlarmScheduler.getScheduledIds(app).size()); // today's 20:00 only: the off time is not set again
    }

    @Test
    public void deleteAsksThenRemovesDropAndItsAlarms() throws Exception {
        // The first drop has two times a day for three days; the second has one time for one day.
        given("Timolol", "20:00,21:00", "3");
        given("Atropine", "22:00", "1");
        main(null);
        WebAppBridge page = bridge(DropsWebViewHolder.webView);
        // Index 0 is the drop deleted below; Atropine is what remains.
        String id = drops().getJSONObject(0).getString("id");

        // Delete returns 0 at once and only asks; the answer decides.
        assertEquals(0, page.DeleteDrop(id)); // mydrops.html's Delete
        press(dialog(), DialogInterface.BUTTON_NEGATIVE); // No
        assertEquals(2, drops().length());
        // Today's 20:00 and 21:00 and the second drop's 22:00 are still set.
        assertEquals(3, AlarmScheduler.getScheduledIds(app).size());

        page.DeleteDrop(id);
        press(dialog(), DialogInterface.BUTTON_POSITIVE); // Yes
        assertEquals("Record deleted successfully.", ShadowToast.getTextOfLatestToast());
        // Listed from offset 0, only the remaining drop's single alarm row is left.
        assertEquals(1, schedule("0").length()); // Atropine's 22:00 today: its one day
        // Only Atropine's alarm is left: today's of the deleted drop are cancelled.
        assertEquals(AlarmScheduler.getScheduledIds(app), new ArrayList<>(alarms().keySet()));
        assertEquals(1, alarms().size());
        MainActivity back = main(next(MainActivity.class));
        assertEquals(1, tab(back));
        assertEquals(1, listed().length());
        assertEquals("Atropine", listed().getJSONObject(0).getString("name"));
    }

    @Test
    public void schedulesPageListsByTwoHundredAndTurnsAlarmsOffAndOn() throws Exception {
        // 201 days at 20:00 give 201 rows, one more than a page.
        given("Timolol", "20:00", "201");
        main(null);
        WebAppBridge page = bridge(WebViewHolder.webView);
        // The argument is the offset: "0" gives the first 200 rows and "200" the rest.
        JSONArray first = new JSONArray(page.GetDropsListJSONDataByDate("0"));
        assertEquals(200, first.length());
        assertEquals(1, new JSONArray(page.GetDropsListJSONDataByDate("200")).length()); // the next 200
        JSONObject alarm = first.getJSONObject(0);
        assertEquals(today + " 20:00:00", alarm.getString("alarm_datetime"));
        // The page date is formatted with English day names, as in "Mon 01/02/2025".
        String date = new SimpleDateFormat("EEE MM/dd/yyyy", Locale.US).format(new Date());
        assertEquals(date, alarm.getString("formatted_date"));
        assertEquals(drops().getJSONObject(0).getInt("id"), alarm.getInt("drop_id"));
        Integer id = alarm.getInt("alarm_id");

        // "1" turns the time off, with is_active at "2", and cancels its alarm; "0" turns it back
        // on and sets it again. Both calls return "1".
        assertEquals("1", page.UpdateScheduleDropAlarm("" + id, "1", DETAIL, alarm.getString("alarm_datetime")));
        assertEquals("2", schedule("0").getJSONObject(0).getString("is_active"));
        assertFalse(AlarmScheduler.getScheduledIds(app).contains(id));
        assertEquals("1", page.UpdateScheduleDropAlarm("" + id, "0", DETAIL, alarm.getString("alarm_datetime")));
        assertEquals("1", schedule("0").getJSONObject(0).getString("is_active"));
        assertTrue(alarms().containsKey(id));

        // A date change tells both pages to reload their lists.
        new MainReceiver().onReceive(app, new Intent(Intent.ACTION_DATE_CHANGED));
        assertEquals("javascript:reloadscheduleslist()", url(WebViewHolder.webView));
        assertEquals("javascript:setdropslist1()", url(DropsWebViewHolder.webView));
    }

    @Test
    public void searchListListsSavedDropNames() {
        given("Timolol", "20:00", "1");
        given("Atropine", "21:00", "1");
        SearchListNewActivity list = start(SearchListNewActivity.class, null);
        assertEquals("file:///android_asset/add.html", url(list.webView));
        // The names come back as Base64 of a JSON array sorted by name, so the drop added second
        // is listed first.
        byte[] names = Base64.decode(bridge(list.webView).GetDropsNamesOnlyJSONData(), Base64.DEFAULT);
        assertEquals("[{\"name\":\"Atropine\"},{\"name\":\"Timolol\"}]", new String(names, StandardCharsets.UTF_8));
        list.findViewById(R.id.btnBackSchedule).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void settingsPageShowsSavesAndOpens() {
        SettingsActivity settings = start(SettingsActivity.class, null);
        assertEquals("file:///android_asset/settings.html", url(settings.webView));
        WebAppBridge page = bridge(settings.webView);
        // GetSettings gives the sound name, snooze and gap joined with ':'.
        assertEquals("Chime :30:5", page.GetSettings());
        // The arguments are the snooze, then the gap, matching the order GetSettings returns.
        page.SaveSettings("10", "2");
        assertEquals("Chime :10:2", page.GetSettings());

        page.launchSoundSelector();
        next(AudioSelector.class);
        page.launchMyStats();
        next(MyStats.class);
        // "rate" opens the store page for this package; "share" and "Email" open choosers.
        page.OpenPage("rate");
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), review.getData());
        page.OpenPage("share");
        chosen();
        page.OpenPage("Email");
        assertArrayEquals(new String[] {"support@helpdesk.example"}, chosen().getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findViewById(R.id.btnBackSchedule).performClick();
        assertTrue(settings.isFinishing());
        // Leaving settings reopens MainActivity with OPT "startDailyAlarms".
        assertEquals("startDailyAlarms", next(MainActivity.class).getStringExtra("OPT"));
    }

    @Test
    public void openPageAndTheAlarmDialog() throws Exception {
        bridge(start(SettingsActivity.class, null).webView).OpenPage("About");
        GeneralActivity about = start(GeneralActivity.class, next(GeneralActivity.class));
        assertEquals("file:///android_asset/about.html", url(about.myWebView));
        // A web address given to OpenPage is opened by a view intent carrying it.
        bridge(about.myWebView).OpenPage("https://www.sample-app.example/");
        assertEquals(Uri.parse("https://www.sample-app.example/"), shadowOf(app).getNextStartedActivity().getData());

        given("Timolol", "20:00,21:00", "1");
        List<Integer> ids = AlarmScheduler.getScheduledIds(app);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, alarm(ids.get(0), "Timolol:1 drop")).setup();
        press(dialog("Timolol", "1 drop"), DialogInterface.BUTTON_POSITIVE); // Ok
        // Ok turns today's first alarm off, cancels it and greys its row on the schedules page.
        assertEquals("2", schedule("0").getJSONObject(0).getString("is_active"));
        assertFalse(AlarmScheduler.getScheduledIds(app).contains(ids.get(0)));
        assertEquals("javascript:setDisableRow('" + ids.get(0) + "')", url(WebViewHolder.webView));

        main.newIntent(alarm(ids.get(1), "Timolol:1 drop"));
        long now = System.currentTimeMillis();
        // Snooze uses the stored 30 minutes. The trigger is at least 30 and under 31 minutes after
        // now, so integer division gives 30.
        press(dialog("Timolol", "1 drop"), DialogInterface.BUTTON_NEGATIVE); // Snooze: "30" minutes
        assertEquals(30, (alarms().get(ids.get(1)) - now) / 60000);
    }

    @Test
    public void rule_detailSplitGivesTitleAndMessage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(alarm(7, " Timolol : 1 drop "));
        // The dialog title keeps the spaces around the name, while the message is trimmed.
        press(dialog(" Timolol ", "1 drop"), DialogInterface.BUTTON_NEGATIVE);
        // Snooze carries the trimmed title and the detail as received.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent snooze = sent.get(sent.size() - 1);
        assertEquals("DO_SNOOZE", snooze.getStringExtra("OPT"));
        assertEquals("Timolol", snooze.getStringExtra("TITLE"));
        assertEquals(" Timolol : 1 drop ", snooze.getStringExtra("DETAIL"));
        // No colon, or more than one: the given title stays and the message is empty.
        main.newIntent(alarm(7, "Timolol"));
        dialog("DraraTiaAlarm", "");
        main.newIntent(alarm(7, "Timolol:1 drop:left"));
        dialog("DraraTiaAlarm", "");
    }

    @Test
    public void rule_optBranchesPickTheTab() {
        assertEquals(0, tab(main(opt("startDailyAlarms"))));
        assertEquals(1, tab(main(opt("loadmydrops"))));
        assertEquals(0, tab(main(opt("other"))));
        // Reopened from recents: the old intent is skipped.
        int fromHistory = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
        // An intent relaunched from recents is ignored, so the default tab 0 shows.
        assertEquals(0, tab(main(opt("loadmydrops").addFlags(fromHistory))));
        int shown = ShadowDialog.getShownDialogs().size();
        // An alarm id of 0 shows no dialog, nor does a relaunched alarm; the shown-dialog count
        // stays the same.
        main(alarm(0, "Timolol:1 drop"));
        main(alarm(7, "Timolol:1 drop").addFlags(fromHistory));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // An alarm wins over OPT: the schedules tab, with the dialog.
        assertEquals(0, tab(main(alarm(7, "Timolol:1 drop").putExtra("OPT", "loadmydrops"))));
        dialog("Timolol", "1 drop");
    }

    @Test
    public void rule_bridgeRefusesBadArguments() throws Exception {
        given("Timolol", "20:00", "1");
        main(null);
        WebAppBridge page = bridge(DropsWebViewHolder.webView);
        int shown = ShadowDialog.getShownDialogs().size();
        // Ids that are zero, negative or not a number return 0 and ask nothing.
        for (String id : new String[] {"0", "-3", "abc"}) {
            assertEquals(0, page.DeleteDrop(id));
        }
        // A bridge built over the application rather than an activity shows no dialog either.
        new WebAppBridge(app).DeleteDrop(drops().getJSONObject(0).getString("id")); // not an Activity
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A page offset that is not a plain number returns an empty result, and the table is left
        // as it was.
        assertEquals("", page.GetDropsListJSONDataByDate("0, 1; DELETE FROM drops"));
        // Alarm id 0 returns "" and changes nothing.
        assertEquals("", page.UpdateScheduleDropAlarm("0", "1", DETAIL, today + " 20:00:00"));
        int id = schedule("0").getJSONObject(0).getInt("alarm_id");
        AlarmScheduler.cancelAlarm(app, id);
        // The row is turned on ("1"), but an unreadable time sets no alarm.
        assertEquals("1", page.UpdateScheduleDropAlarm("" + id, "0", DETAIL, "tonight")); // unreadable time
        assertFalse(AlarmScheduler.getScheduledIds(app).contains(id));

        // A day count that is not a number saves nothing, so one drop remains.
        page.SaveNewDrop("", "Atropine", "0", today, "", "#ff0000", "red", "three", "1", "", "21:00", "0", "0");
        assertEquals(1, drops().length());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume. The idle that follows runs
        // work it posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static MainActivity main(Intent intent) {
        return start(MainActivity.class, intent);
    }

    private Intent next(Class<?> type) {
        // Takes the next started activity from the queue and checks its class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent chosen() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unpacks the intent the chooser wraps.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The object a page reaches as "Android". */
    private static WebAppBridge bridge(WebView view) {
        return (WebAppBridge) shadowOf(view).getJavascriptInterface("Android");
    }

    private static String url(WebView view) {
        // This includes javascript: URLs, so it also shows the last call a page received.
        return shadowOf(view).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** As form.html's save() sends a drop starting today (the bridge works the end date out). */
    private void save(WebAppBridge form, String id, String name, String times, String days) {
        // Eye "0", red, no taper. The times count is the number of comma-separated times.
        form.SaveNewDrop(id, name, "0", today, "", "#ff0000", "red", days,
                String.valueOf(times.split(",").length), "", times, "0", "0");
        idle();
    }

    /** A drop saved beforehand through form.html's bridge. */
    private void given(String name, String times, String days) {
        // An empty intent opens the form with no record to edit.
        save(bridge(start(AddNewActivity.class, new Intent()).myWebView), "", name, times, days);
        // Empties the queue of started activities, so later next calls see only the test's own.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private static JSONArray listed() throws Exception {
        // Read through the drops page's own bridge, so MainActivity must be running.
        return new JSONArray(bridge(DropsWebViewHolder.webView).GetMyDropsListJSONData());
    }

    private JSONArray drops() throws Exception {
        // A bridge over the application reads the table without any activity.
        return new JSONArray(new WebAppBridge(app).GetMyDropsListJSONData());
    }

    private JSONArray schedule(String from) throws Exception {
        return new JSONArray(new WebAppBridge(app).GetDropsListJSONDataByDate(from));
    }

    /** AlarmReceiver's alarms in AlarmManager: id to trigger time. */
    private Map<Integer, Long> alarms() {
        // Keeps AlarmManager's order; later alarms with the same id replace earlier ones.
        Map<Integer, Long> alarms = new LinkedHashMap<>();
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
                alarms.put(i.getIntExtra("ID", -1), a.triggerAtTime);
            }
        }
        return alarms;
    }

    private void answer(MainActivity main, int result) {
        PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, ask.requestedPermissions);
        // As dispatchRequestPermissionsResult does, so that the button can ask again.
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {result});
        idle();
    }

    /** The pager's page, after checking its tab is black with white text and the other the reverse. */
    private static int tab(MainActivity main) {
        int page = ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
        Button schedules = main.findViewById(R.id.btnSchedules);
        Button drops = main.findViewById(R.id.btnDrops);
        for (Button b : new Button[] {schedules, drops}) {
            // The tab that matches the page must be black with white text, and the other the
            // reverse.
            boolean chosen = b == (page == 0 ? schedules : drops);
            assertEquals(chosen ? Color.BLACK : Color.WHITE, ((ColorDrawable) b.getBackground()).getColor());
            assertEquals(chosen ? Color.WHITE : Color.BLACK, b.getCurrentTextColor());
            assertNull("no theme tint over the colour set", b.getBackgroundTintList());
        }
        return page;
    }

    private Intent opt(String value) {
        return new Intent(app, MainActivity.class).putExtra("OPT", value);
    }

    private Intent alarm(int id, String detail) {
        // The same extras AlarmReceiver's intents carry: ID, TITLE and DETAIL.
        return new Intent(app, MainActivity.class).putExtra("ID", id).putExtra("TITLE", "DraraTiaAlarm")
                .putExtra("DETAIL", detail);
    }

    private static AlertDialog dialog() {
        // Dialogs are shown through posted work, so the looper runs before the latest one is read.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static AlertDialog dialog(String title, String message) {
        AlertDialog dialog = dialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        // Clicking runs the button's handler, and idle lets its follow-up work finish.
        dialog.getButton(button).performClick();
        idle();
    }
}
