/*
 * Packs the alarm's id, title and detail, captured when the dialog was built, into a broadcast.
 */
package core;

import android.content.DialogInterface;
import android.content.Intent;

import com.brabevio.eyedropalarm.MainActivity;
import com.brabevio.eyedropalarm.NotificationReceiver;

/**
 * The alarm dialog's Snooze: sends NotificationReceiver the same "DO_SNOOZE" broadcast as the
 * notification's Snooze action, carrying the alarm's title and detail.
 */
public final class SnoozeClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int id;
    public final String title;
    public final String detail;

    public SnoozeClickListener(MainActivity activity, int id, String title, String detail) {
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, NotificationReceiver.class);
        // The action and "OPT" both hold "DO_SNOOZE". "ID", "TITLE" and "DETAIL" use the same keys
        // as the intent in AlarmScheduler.scheduleAlarm, so one alarm's data is read the same way
        // on both paths.
        intent.setAction("DO_SNOOZE");
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        intent.putExtra("DETAIL", detail);
        intent.putExtra("OPT", "DO_SNOOZE");
        // No trigger time is sent; the broadcast carries only what identifies and describes the
        // alarm.
        activity.sendBroadcast(intent);
    }
}
