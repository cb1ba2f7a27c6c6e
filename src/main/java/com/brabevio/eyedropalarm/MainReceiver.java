/*
 * Receives broadcasts for system date, time and boot events, and any other broadcast sent to it. A
 * date or time change resets the daily alarms. A boot starts the repeating reminder when no
 * matching broadcast is pending. Every call then refreshes alarms and asks both web pages to
 * reload their lists.
 */
package com.brabevio.eyedropalarm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import alarms.AlarmScheduler;

import java.util.Calendar;

import pages.DropsWebViewHolder;
import pages.WebViewHolder;

public class MainReceiver extends BroadcastReceiver {

	public final String logTag = "MainReceiver";

	@Override
	public final void onReceive(Context context, Intent intent) {

		try {
			int alarmId = intent.getIntExtra("ID", 0);
			String alarmTitle = intent.getStringExtra("TITLE");
			String alarmBody = intent.getStringExtra("DETAIL");
			String alarmAction = intent.getAction();

			// Work tied to an action runs only when both the action and the context are present;
			// the refresh below runs in every case.
			if (alarmAction != null && context != null) {

				if (intent.getAction().equals("android.intent.action.DATE_CHANGED") || intent.getAction().equals("android.intent.action.TIME_SET")) {
					AlarmScheduler.resetDailyAlarms(context);
				} else if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED") || intent.getAction().equalsIgnoreCase("android.intent.action.LOCKED_BOOT_COMPLETED")) {
					Log.d(logTag,"MainReceiver onReceive: BOOT_COMPLETED at : " + Calendar.getInstance().getTime().toString());

					// The lookup uses the received intent with FLAG_NO_CREATE. A null result means
					// nothing matching is pending, so setReminder runs.
					PendingIntent trackedPendingIntent =
							PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

					if (trackedPendingIntent != null) {
						//Already exists
						System.out.println("MainReceiver onReceive: BOOT_COMPLETED: Main Alarm Already Running." );

					} else {
						//Doesn't exist
						AlarmScheduler.setReminder(context);
					}

				}
			}

			Log.d(logTag,"MainReceiver onReceive: ");

			// The refresh runs before the page reloads, and every exception in the body is caught
			// and dropped. A failure here therefore skips both reloads.
			AlarmScheduler.refreshAlarms(context);

			WebViewHolder.webView.loadUrl("javascript:reloadscheduleslist()");
			DropsWebViewHolder.webView.loadUrl("javascript:setdropslist1()");

		} catch (Exception ex) {

		}

	}
}
