/*
 * Handles the confirm click of a delete dialog by removing one drop and what belongs to it, in a
 * fixed order. First the drops row goes, then each alarm id returned for this drop and today's
 * date is cancelled in AlarmScheduler and as a notification, and last the drop's drops_alarm_times
 * rows are deleted. Two flags carry success from step to step, so a failed first delete stops
 * everything after it. Only when the alarm-time delete also finishes does it report success and
 * return to MainActivity with the loadmydrops option.
 */
package app.draratia.web

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.brabevio.eyedropalarm.MainActivity
import alarms.AlarmScheduler
import java.text.SimpleDateFormat
import java.util.Date

/**
 * dropId keys both deletes, while dropIdText is passed unchanged to the alarm lookup.
 */
class DropDeleteListener(
    private val bridge: WebAppBridge,
    private val dropId: Int,
    private val dropIdText: String,
) : DialogInterface.OnClickListener {
    /**
     * Both arguments are ignored, so the same work runs for whatever button this listener is
     * attached to.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        val context1 = bridge.context
        val db4 = DropsDatabase(context1)
        var isDropDeleted = false
        var isDropAlarmTimeDeleted = false

        // Every later step depends on this delete. A failure here ends the handler with the
        // error message.
        try {
            val sqLiteDatabaseD4 = db4.writableDatabase
            sqLiteDatabaseD4.delete("drops", "id = ?", arrayOf(dropId.toString()))
            sqLiteDatabaseD4.close()
            isDropDeleted = true
        } catch (e: Exception) {
            Toast.makeText(
                context1,
                "Error occurred: Record not deleted, please try again later.",
                Toast.LENGTH_LONG
            ).show()
        }

        if (isDropDeleted) {
            try {
                val alarmIdsArray = db4.getAlarmIdsForDate(
                    dropIdText,
                    SimpleDateFormat("yyyy-MM-dd").format(Date())
                )
                // A non-numeric id throws out of the loop into the catch below, so alarms after it
                // stay scheduled while the deletion still goes on.
                for (j in 0 until alarmIdsArray.length()) {
                    val sa = alarmIdsArray.getJSONObject(j).getString("id")
                    val aID = sa.toInt()
                    AlarmScheduler.cancelAlarm(MainActivity.appContext, aID)
                    // The notification id is the alarm id; a failure here skips only that one
                    // notification.
                    try {
                        val notificationManager =
                            bridge.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(aID)
                    } catch (ignore: Exception) {
                    }
                }
            } catch (ignore: Exception) {
            }

            // delete returns a row count rather than throwing when nothing matches, so a drop with
            // no alarm times still sets the flag and counts as deleted.
            try {
                val sqLiteDatabase2 = db4.writableDatabase
                sqLiteDatabase2.delete("drops_alarm_times", "drop_id = ?", arrayOf(dropId.toString()))
                sqLiteDatabase2.close()
                isDropAlarmTimeDeleted = true
            } catch (ignore: Exception) {
            }

            if (isDropAlarmTimeDeleted) {
                Toast.makeText(context1, "Record deleted successfully.", Toast.LENGTH_LONG).show()
                val intent = Intent(context1, MainActivity::class.java)
                intent.putExtra("OPT", "loadmydrops")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context1.startActivity(intent)
            } else {
                Toast.makeText(
                    context1,
                    "Error occurred: Record not deleted, please try again later.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
