/*
 * Starts MainActivity on an empty install and checks what the first launch leaves behind. It
 * checks the stored defaults, the welcome page it opens, a daily repeating reminder broadcast, and
 * a two-page pager.
 */
package com.brabevio.eyedropalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityFirstLaunchTest {

    @Test
    public void firstLaunchStoresDefaultsOpensWelcomeAndSetsDailyReminder() throws Exception {
        // No preferences exist yet, so the activity takes its first-launch path.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Snooze and gap are stored as text: 30 minutes and 5 minutes.
        assertEquals("30", prefs.getString("snooze", null));
        assertEquals("5", prefs.getString("drops_gap", null));
        // The sound is stored as a JSON object; the default's name field is "Chime".
        assertEquals("Chime", new JSONObject(prefs.getString("sound", "{}")).getString("name"));
        // The current zone is recorded so that a later change can be measured against it.
        assertEquals(TimeZone.getDefault().getID(), prefs.getString("timezone", null));

        Intent welcome = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("Welcome", welcome.getStringExtra("PAGE"));

        // FLAG_NO_CREATE returns only an existing match, so a non-null result proves the reminder
        // was registered.
        PendingIntent reminder = PendingIntent.getBroadcast(activity, 0, new Intent(activity, MainReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(reminder);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        boolean daily = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Some scheduled alarm must both use that reminder and repeat once a day.
            daily |= reminder.equals(alarm.operation) && alarm.getIntervalMs() == AlarmManager.INTERVAL_DAY;
        }
        assertEquals(true, daily);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
