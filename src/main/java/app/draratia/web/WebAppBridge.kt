/*
 * Exposes methods to JavaScript in a WebView page through @JavascriptInterface, so the page can
 * read drop data, save or delete drops, switch single alarms on or off, change settings and open
 * other screens. Read methods build JSON text from DropsDatabase and give back an empty string on
 * any throw, so the page must treat "" as failure. Saves go through DropsDatabase and then
 * AlarmScheduler, and finish by starting MainActivity with an OPT extra. The only state is the
 * Context given at construction; the preference keys snooze and drops_gap are written by
 * SaveSettings and read back by GetSettings and GetDropsListJSONDataByDate.
 */
package app.draratia.web

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.brabevio.eyedropalarm.AddNewActivity
import com.brabevio.eyedropalarm.GeneralActivity
import com.brabevio.eyedropalarm.MainActivity
import com.brabevio.eyedropalarm.android.activities.AudioSelector
import com.brabevio.eyedropalarm.android.activities.MyStats
import app.models.AlarmTone
import alarms.AlarmScheduler
import review.ReviewManager
import review.ReviewService
import tones.ToneSerializer
import util.UiAction
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Context must be an Activity for DeleteDrop, which casts it; with any other Context that call
 * does nothing.
 */
class WebAppBridge(mContext: Context) {
    val context: Context = mContext

    /**
     * Always returns 0, so the page learns nothing of the outcome. A non-numeric or non-positive
     * id, or a finishing activity, ends the call silently; otherwise the work moves to the UI
     * thread, since calls from JavaScript arrive on another thread.
     */
    @JavascriptInterface
    fun DeleteDrop(drop_id: String): Int {
        try {
            val dropID = drop_id.toInt()
            if (dropID > 0) {
                val activity = context as Activity
                if (!activity.isFinishing) {
                    activity.runOnUiThread(UiAction(dropID, 2, this, drop_id))
                }
            }
        } catch (ignore: Throwable) {
        }
        return 0
    }

    /**
     * from is a row offset and pages hold 200 rows: from "200" gives " LIMIT 200, 200", rows 201
     * to 400. The date passed is today at 00:00:00.
     */
    @JavascriptInterface
    fun GetDropsListJSONDataByDate(from: String): String {
        try {
            val db3 = DropsDatabase(context)
            val CurDateTime = SimpleDateFormat("yyyy-MM-dd 00:00:00").format(Date())
            // from goes into the LIMIT clause, so it must be a number
            from.toInt()
            val lim = " LIMIT $from, 200"
            var drops_gap = 1
            try {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                // A missing drops_gap defaults to "1"; one that does not parse throws before the
                // assignment, so the 1 set above stays.
                drops_gap = sharedPref.getString("drops_gap", "1")!!.toInt()
            } catch (ignore: Throwable) {
            }
            return db3.getAlarmsInRange(drops_gap, CurDateTime, lim).toString()
        } catch (e: Throwable) {
            Log.e("My App", "Could not parse malformed JSON")
        }
        return ""
    }

    @JavascriptInterface
    fun GetDropsListJSONDataByDate2(opt: String): String {
        try {
            val db = DropsDatabase(context)
            val CurDateTime = SimpleDateFormat("yyyy-MM-dd 00:00:00").format(Date())
            // Any opt other than "2" returns the first 500 rows; "2" returns the rows after them.
            val _lim = if (opt == "2") {
                " LIMIT 500, 9999999999999999"
            } else {
                " LIMIT 0, 500"
            }
            return db.getUpcomingAlarms(CurDateTime, _lim).toString()
        } catch (e: Throwable) {
            Log.e("My App", "Could not parse malformed JSON")
        }
        return ""
    }

    /**
     * Returns every drop name in alphabetical order as Base64 of a JSON array of objects with a
     * single name field; an empty table gives an encoded "[]".
     */
    @JavascriptInterface
    fun GetDropsNamesOnlyJSONData(): String {
        try {
            val db2 = DropsDatabase(context)
            var DropsNamesArray: JSONArray? = null
            try {
                val sqLiteDatabase = db2.writableDatabase
                val c = sqLiteDatabase.rawQuery("SELECT name FROM drops ORDER BY name", null)
                val namesArray = JSONArray()
                var dropObject: JSONObject
                while (c.moveToNext()) {
                    dropObject = JSONObject()
                    dropObject.put("name", c.getString(c.getColumnIndex("name")))
                    namesArray.put(dropObject)
                }
                c.close()
                sqLiteDatabase.close()
                DropsNamesArray = namesArray
            } catch (e: Exception) {
            }
            // NO_WRAP gives the page the JSON as one unbroken line. If the query threw, the !!
            // throws here and the outer catch returns "".
            return Base64.encodeToString(DropsNamesArray!!.toString().toByteArray(), Base64.NO_WRAP)
        } catch (e: Throwable) {
            Log.e("My App", "Could not parse malformed JSON")
        }
        return ""
    }

    /**
     * Returns nothing and keeps nothing; its only visible effect is a log line with the raw input
     * when base64 does not decode to a UTF-8 JSON array.
     */
    @JavascriptInterface
    fun GetJSONData(base64: String, opt: String?) {
        try {
            JSONArray(String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8))
        } catch (e: Throwable) {
            Log.e("My App", "Could not parse malformed JSON: \"$base64\"")
        }
    }

    /**
     * Returns the text of getDropsWithTaperStatus, which is also printed to standard output, or ""
     * on any throw.
     */
    @JavascriptInterface
    fun GetMyDropsListJSONData(): String {
        try {
            val db = DropsDatabase(context)
            val records = db.getDropsWithTaperStatus()
            println(records)
            return records.toString()
        } catch (e: Throwable) {
            Log.e("My App", "Could not parse malformed JSON")
        }
        return ""
    }

    /**
     * Joins tone words, snooze and drops_gap with colons, and returns the tone words alone only
     * when all three stored strings are empty. Because sound defaults to "2", fresh preferences
     * give the tone words followed by "::", with both trailing fields empty. On any throw it
     * returns the name of whichever tone is held at that point, which is the default one if
     * deserialize failed.
     */
    @JavascriptInterface
    fun GetSettings(): String {
        var currentTone = AlarmTone(0, 2, "Chime", "raw/chime.mp3")
        try {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val soundKey = sharedPref.getString("sound", "2")
            if (soundKey != null) {
                currentTone = ToneSerializer.deserialize(soundKey)
            }
            val snooze = sharedPref.getString("snooze", "")
            val drops_gap = sharedPref.getString("drops_gap", "")
            return if (soundKey!!.isEmpty() && snooze!!.isEmpty() && drops_gap!!.isEmpty()) {
                currentTone.toWords()
            } else {
                "${currentTone.toWords()}:$snooze:$drops_gap"
            }
        } catch (ignore: Throwable) {
            return currentTone.name
        }
    }

    /**
     * id is Base64 text that is decoded only for the log line; the extra carries the encoded form
     * unchanged. If decoding throws, the form is not opened.
     */
    @JavascriptInterface
    fun OpenEditForm(id: String?, opt: String?) {
        try {
            val text = String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8)
            println("OpenEditForm() text = $text")
            val addNewIntent = Intent(context, AddNewActivity::class.java)
            addNewIntent.putExtra("existing_record", id)
            addNewIntent.putExtra("title", opt)
            addNewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            (context).startActivity(addNewIntent)
        } catch (e: Throwable) {
            Log.e("My App", "Could not parse malformed JSON")
        }
    }

    /**
     * Checks run in order, so a page starting with "rate" or "share" never reaches the http
     * branch, and "Email" must match exactly. Any other value opens GeneralActivity with the value
     * in the PAGE extra.
     */
    @JavascriptInterface
    fun OpenPage(page: String) {
        try {
            if (page.startsWith("rate")) {
                // in-app review flow
                val applicationContext = context.applicationContext
                // Falls back to the given Context when applicationContext is null.
                val reviewContext = applicationContext ?: context
                val reviewManager = ReviewManager(ReviewService(reviewContext))
                val request = reviewManager.requestReviewFlow()
                // The outcome of the review request is handled in ReviewRequestListener, which
                // gets both the manager and this bridge.
                request.addOnCompleteListener(ReviewRequestListener(reviewManager, this))
            } else if (page.startsWith("share")) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT, "Check out this useful app\n\nhttps://www.sample-app.example/"
                    )
                    putExtra(Intent.EXTRA_SUBJECT, "Check out this useful app")
                    type = "text/plain"
                }
                (context).startActivity(Intent.createChooser(sendIntent, "Share the joy using:"))
            } else if (page.startsWith("http")) {
                (context).startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(page))
                )
            } else if (page == "Email") {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "plain/text"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Support (Android)")
                intent.putExtra(Intent.EXTRA_TEXT, "App Version 1.0")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                (context).startActivity(Intent.createChooser(intent, "Support"))
            } else {
                // Logs every page name that falls through to GeneralActivity.
                Log.w("WTFIGO", page)
                val generalActivity = Intent(context, GeneralActivity::class.java)
                generalActivity.putExtra("PAGE", page)
                generalActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                (context).startActivity(generalActivity)
            }
        } catch (e: Throwable) {
            Log.e("My App", "Could not parse malformed JSON")
        }
    }

    /**
     * An empty id, "0" or any negative id inserts a new drop, while a positive id updates that
     * drop. Both paths write the drop row and then rebuild its alarm times: tapered when
     * tapper_amount and tapper_interval are both above zero, plain otherwise, so amount 2 with
     * interval 0 takes the plain path. eye, the tapper fields and the counts must all be integers,
     * or nothing is saved.
     */
    @JavascriptInterface
    fun SaveNewDrop(
        id: String,
        name: String?,
        eye: String,
        start_date: String?,
        end_date: String?,
        notes: String?,
        dosage_desc: String?,
        num_days: String,
        num_alarms: String,
        spare_drop_time: String?,
        drop_times: String?,
        tapper_amount: String,
        tapper_interval: String
    ) {
        try {
            val dropId = if (id.isEmpty()) {
                "0"
            } else {
                id
            }
            val db = DropsDatabase(context)
            val dropIDInt = dropId.toInt()
            // These parse before anything is saved. A non-numeric value throws, and the outer
            // catch drops the whole save with an error message.
            val tapperAmount = tapper_amount.toInt()
            val tapperInterval = tapper_interval.toInt()
            val numDays = num_days.toInt()
            // validates the alarm count before anything is saved
            num_alarms.toInt()
            var endDate: String?
            try {
                val f = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.time = f.parse(start_date)
                // The end date is start plus num_days − 1 days, so both ends count: 7 days adds 6
                // and 1 adds none, as does 0. If start_date does not parse, the form's end_date is
                // used as given.
                val days = if (numDays > 0) numDays - 1 else numDays
                calendar.add(Calendar.DAY_OF_MONTH, days)
                endDate = f.format(Date(calendar.timeInMillis))
            } catch (e3: ParseException) {
                endDate = end_date
            }
            if (dropIDInt > 0) {
                // Read before this drop's drops_alarm_times rows are deleted below, then passed to
                // whichever insert rebuilds them.
                val existingAlarmTime = db.getAlarmTimesForDrop(dropId)
                try {
                    val ar = db.getAlarmIdsForDate(
                        dropId,
                        SimpleDateFormat("yyyy-MM-dd").format(Date())
                    )
                    // Cancels today's alarms for this drop before they are rebuilt; a bad id ends
                    // the loop early and the save continues.
                    for (j in 0 until ar.length()) {
                        val sa = ar.getJSONObject(j).getString("id")
                        val aID = sa.toInt()
                        AlarmScheduler.cancelAlarm(MainActivity.appContext, aID)
                    }
                } catch (ignore: Exception) {
                }
                // A return above zero counts as success; zero or less shows the not-updated
                // message, leaves the alarm times as they were and skips navigation.
                if (db.updateDrop(
                        name,
                        start_date,
                        endDate,
                        drop_times,
                        tapper_interval.toInt(),
                        tapper_amount.toInt(),
                        num_alarms.toInt(),
                        num_days.toInt(),
                        eye.toInt(),
                        notes,
                        dosage_desc,
                        dropIDInt
                    ) > 0
                ) {
                    // A failure of this delete is ignored, so the insert below still runs on top
                    // of any rows left behind.
                    try {
                        val sqLiteDatabase2 = db.writableDatabase
                        sqLiteDatabase2.delete(
                            "drops_alarm_times",
                            "drop_id = ?",
                            arrayOf(dropIDInt.toString())
                        )
                        sqLiteDatabase2.close()
                    } catch (ignore: Exception) {
                    }
                    if (tapperAmount > 0 && tapperInterval > 0) {
                        db.insertTaperAlarmTimes(
                            num_days.toInt(),
                            start_date,
                            endDate,
                            dropIDInt.toLong(),
                            drop_times,
                            tapperAmount,
                            tapperInterval,
                            existingAlarmTime
                        )
                    } else {
                        db.insertAlarmTimes(
                            start_date,
                            endDate,
                            dropIDInt.toLong(),
                            drop_times,
                            existingAlarmTime
                        )
                    }

                    val goBackToDropListIntent = Intent(context, MainActivity::class.java)
                    goBackToDropListIntent.putExtra("OPT", "loadmydrops")
                    goBackToDropListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (context).startActivity(goBackToDropListIntent)
                    Toast.makeText(context, "Record updated successfully.", Toast.LENGTH_LONG)
                        .show()
                } else {
                    Toast.makeText(
                        context,
                        "Error occurred: Record not updated, please try again later.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // Returns the new drop's id, used as a Long for the alarm-time inserts; zero or
                // less is treated as failure.
                val createdDropID = db.insertDrop(
                    name,
                    start_date,
                    endDate,
                    drop_times,
                    tapper_interval.toInt(),
                    tapper_amount.toInt(),
                    num_alarms.toInt(),
                    num_days.toInt(),
                    eye.toInt(),
                    notes,
                    dosage_desc
                )
                if (createdDropID > 0) {
                    if (tapperAmount > 0 && tapperInterval > 0) {
                        // A new drop has no earlier alarm times, so null goes in their place.
                        db.insertTaperAlarmTimes(
                            num_days.toInt(),
                            start_date,
                            endDate,
                            createdDropID,
                            drop_times,
                            tapperAmount,
                            tapperInterval,
                            null
                        )
                    } else {
                        db.insertAlarmTimes(
                            start_date,
                            endDate,
                            createdDropID,
                            drop_times,
                            null
                        )
                    }
                    Toast.makeText(context, "Record saved successfully.", Toast.LENGTH_LONG)
                        .show()
                    val goBackToDropListIntent = Intent(context, MainActivity::class.java)
                    goBackToDropListIntent.putExtra("OPT", "loadmydrops")
                    goBackToDropListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    (context).startActivity(goBackToDropListIntent)
                } else {
                    Toast.makeText(
                        context,
                        "Error occurred: Record not saved, please try again later.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // This runs after either branch, even when the insert or update reported failure. It
            // is skipped only if an exception escaped, such as alarm times that could not be saved.
            AlarmScheduler.rescheduleAll((context))
        } catch (ignore: Throwable) {
            // Reached by any throw above, including a non-integer field or a failing alarm-time
            // insert, so this one message covers both new and updated drops.
            Toast.makeText(
                context,
                "Error occurred: Record not saved, please try again later.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Stores both values as given, with no check that drops_gap is a number; a non-numeric value
     * makes GetDropsListJSONDataByDate fall back to 1. Passing null for either removes that key,
     * so GetSettings then reads it as "".
     */
    @JavascriptInterface
    fun SaveSettings(snooze: String?, drops_gap: String?) {
        try {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val dropsGapBackup = sharedPref.getString("drops_gap", "")
            val editor = sharedPref.edit()
            editor.putString("snooze", snooze)
            editor.putString("drops_gap", drops_gap)
            // commit writes synchronously on the calling thread, which here is the JavaScript
            // bridge thread rather than the UI thread.
            editor.commit()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Opens MainActivity with OPT set to firstimelaunch; any failure is swallowed.
     */
    @JavascriptInterface
    fun StartApp() {
        try {
            val mainActivityIntent = Intent(context, MainActivity::class.java)
            mainActivityIntent.putExtra("OPT", "firstimelaunch")
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(mainActivityIntent)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * opt "1" disables the alarm: it is marked 2, then it and its notification are cancelled, and
     * "1" is returned. Any other opt enables it: cdt must match yyyy-MM-dd HH:mm:ss, the alarm is
     * marked 1 and scheduled at that time, and "1" comes back. A non-numeric or non-positive id
     * returns "".
     */
    @JavascriptInterface
    fun UpdateScheduleDropAlarm(id: String, opt: String, alarm: String?, cdt: String?): String {
        try {
            val db5 = DropsDatabase(context)
            val alarmId = id.toInt()
            if (alarmId > 0) {
                if (opt != "1") {
                    try {
                        val f3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date3 = f3.parse(cdt)
                        val timeInMillis = date3.time
                        db5.setAlarmActive(alarmId, 1)
                        AlarmScheduler.scheduleAlarm(
                            context, alarmId, "DraraTiaAlarm", alarm, timeInMillis, date3.toString()
                        )
                        return "1"
                    } catch (ignore: ParseException) {
                        // An unparsable cdt also returns "1", even though nothing was marked or
                        // scheduled, because parse throws before either step.
                        return "1"
                    }
                } else {
                    try {
                        db5.setAlarmActive(alarmId, 2)
                        AlarmScheduler.cancelAlarm(MainActivity.appContext, alarmId)
                        Toast.makeText(context, "Alarm Disabled Successfully.", Toast.LENGTH_LONG)
                            .show()
                    } catch (ignore: Exception) {
                        // Returns "" when marking or cancelling throws, so the notification step
                        // is skipped.
                        return ""
                    }
                    // The notification id is the alarm id, matching the cancel in
                    // DropDeleteListener.
                    try {
                        val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(alarmId)
                    } catch (ignore: Exception) {
                    }
                    return "1"
                }
            }
        } catch (ignore: Exception) {
        }
        return ""
    }

    /**
     * Starts MyStats with no extras or flags; nothing here catches a failure to start it.
     */
    @JavascriptInterface
    fun launchMyStats() {
        val myStats = Intent(context, MyStats::class.java)
        context.startActivity(myStats)
    }

    /**
     * Starts AudioSelector with no extras or flags; nothing here catches a failure to start it.
     */
    @JavascriptInterface
    fun launchSoundSelector() {
        val soundSelector = Intent(context, AudioSelector::class.java)
        context.startActivity(soundSelector)
    }

    /**
     * Shows the page's message as a short toast.
     */
    @JavascriptInterface
    fun showToast(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
