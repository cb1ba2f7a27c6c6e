/*
 * Reacts to date, time and time-zone broadcasts by resetting daily alarms and moving today's
 * stored alarm times by the change in UTC offset. The offset is measured between the zone saved in
 * the "timezone" preference and the device's current zone. After rescheduling today's alarms, it
 * saves the current zone so the next change is measured from it.
 */
package com.brabevio.eyedropalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import alarms.AlarmScheduler;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.draratia.web.DropsDatabase;

import pages.WebViewHolder;

public class TimeZoneBroadcastReceiver extends BroadcastReceiver  {


    @Override
    public final void onReceive(Context context, Intent intent) {

        // A broadcast with no action is ignored.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("android.intent.action.DATE_CHANGED") || intent.getAction().equals("android.intent.action.TIME_SET")) {
                AlarmScheduler.resetDailyAlarms(context);
            } else {
                if (intent.getAction().equals("android.intent.action.TIMEZONE_CHANGED")) {

                }
            }

            // Every broadcast with an action, including date and time changes, reaches this block.
            try {
                AlarmScheduler.resetDailyAlarms(context);

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

                // An empty or unknown id makes TimeZone.getTimeZone fall back to GMT.
                String oldTimeZone = preferences.getString("timezone", "");
                // The drops_gap value defaults to "0". A non-numeric value throws here, so nothing
                // is shifted and the stored zone stays unchanged.
                String snooze = preferences.getString("drops_gap", "0");

                int timeout_index = Integer.parseInt(snooze);

                //get current timezone
                TimeZone tz = TimeZone.getDefault();
                System.out.println("TimeZone   "+tz.getDisplayName(true,TimeZone.SHORT)+" Timezon id :: " +tz.getID());

                String newTimeZone = tz.getID();

                Date today = new Date();

                TimeZone toTimezone = TimeZone.getTimeZone(oldTimeZone);
                TimeZone fromTimezone = TimeZone.getTimeZone(newTimeZone);
                // Each offset includes daylight saving if it applies today, so it is the actual
                // offset in effect now.
                int toTimezoneOffset = toTimezone.getRawOffset() + (toTimezone.inDaylightTime(today)?toTimezone.getDSTSavings():0);
                int fromTimezoneOffset = fromTimezone.getRawOffset() + (fromTimezone.inDaylightTime(today)?fromTimezone.getDSTSavings():0);
                // Moving from a zone at offset 0 to one at +5:30 gives 19800000 ms, which is 19800
                // s and 330 minutes. The result is positive when the new zone is ahead of the old
                // one.
                long diffrence = (fromTimezoneOffset-toTimezoneOffset)/1000;
                int minutes = (int) TimeUnit.SECONDS.toMinutes(diffrence);

                System.out.println("time_diff = "+diffrence+", minutes = "+minutes);

                DropsDatabase db = new DropsDatabase(context);

                // Stored times are shifted first, so the scheduling below uses the moved times.
                db.shiftTodaysAlarms(minutes);

                db.scheduleTodaysAlarms(context, timeout_index);



                SharedPreferences.Editor editor = preferences.edit();
                // The zone is saved only after the shift succeeds; if an earlier step throws, the
                // old zone stays stored.
                editor.putString("timezone", newTimeZone);
                editor.commit();

                try {
                    WebViewHolder.webView.loadUrl("javascript:reloadscheduleslist()");

                } catch (Exception exx) {

                }

            } catch (Throwable err) {

            }
        }
    }

}
