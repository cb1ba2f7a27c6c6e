/*
 * Handles the Snooze and Ok actions from an alarm notification, chosen by the OPT extra. Snooze
 * cancels the notification and reschedules the alarm after the stored number of minutes. Ok
 * cancels the notification, updates the database, completes the alarm through AlarmScheduler and
 * disables its row on the schedules page.
 */
package com.brabevio.eyedropalarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import alarms.AlarmScheduler;

import java.util.Calendar;

import app.draratia.web.DropsDatabase;

import pages.WebViewHolder;

public class NotificationReceiver extends BroadcastReceiver {

	public final String logTag = "NotificationReceiver";

	@Override
	public final void onReceive(Context context, Intent intent) {

		// When the intent has no ID, the default of -1 is used for the cancel and database calls.
		int alarmId = intent.getIntExtra("ID", -1);
		String alarmTitle = intent.getStringExtra("TITLE");
		String alarmBody = intent.getStringExtra("DETAIL");
		String action = intent.getStringExtra("OPT");


		String act = intent.getAction();

		Log.d(logTag,"onReceive: ");



		if ((action.equals("DO_SNOOZE"))) {


			try {
				// Reschedule Alarm
				// Get the snooze time from user preferences
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				// MainActivity stores "30" here on the first launch. A missing value gives "0",
				// which skips the snooze, and a non-numeric value throws and is caught by the
				// outer catch.
				String snoozeTime = preferences.getString("snooze", "0");

				// Convert snooze time to integer
				int snoozeMinutes = Integer.parseInt(snoozeTime);

				if (snoozeMinutes > 0) {
					try {
						//Disable existing notification.
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(alarmId);
					} catch (Exception ex) {

					}

					// Calculate the snoozed alarm time
					Calendar calendar = Calendar.getInstance();
					// With "30" and a time of 10:00, the calendar moves to 10:30. That time is
					// passed both in milliseconds and as text.
					calendar.add(Calendar.MINUTE, snoozeMinutes);

					//Set Next Alarm time in alarms database.
					AlarmScheduler.snoozeAlarm(context, alarmId, alarmTitle, alarmBody, calendar.getTimeInMillis(), calendar.getTime().toString());



					Toast.makeText(context, logTag + " Next Alarm Time " + calendar.getTime(), Toast.LENGTH_SHORT).show();
				}

			} catch (Throwable err) {
				// Handle any errors here
			}


		} else if ((action.equals("DO_OK"))) {


			try {
				//Disable existing notification.
				try {
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(alarmId);
				} catch (Exception ex) {

				}

				DropsDatabase schdb = new DropsDatabase(context);

				// The database row is given state 2 before AlarmScheduler completes the alarm.
				schdb.setAlarmActive(alarmId, 2);

				AlarmScheduler.completeAlarm(context, alarmId);
				Toast.makeText(context, "Alarm Completed Successfully." , Toast.LENGTH_SHORT).show();

				//update current drop status on the web page.
				String jsStr = "javascript:setDisableRow('" + alarmId + "')";
				// The id is sent as a quoted string, for example setDisableRow('7').
				WebViewHolder.webView.loadUrl(jsStr);

			} catch (Exception ex) {

			}

		}
	}

}
