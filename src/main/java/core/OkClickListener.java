/*
 * Turns a tap on the dialog's positive button into a broadcast, so the dialog and the notification
 * share one handling path in NotificationReceiver.
 */
package core;

import android.content.DialogInterface;
import android.content.Intent;

import com.brabevio.eyedropalarm.MainActivity;
import com.brabevio.eyedropalarm.NotificationReceiver;

/**
 * The alarm dialog's Ok: sends NotificationReceiver the same "DO_OK" broadcast as the
 * notification's Ok action.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int id;

    public OkClickListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, NotificationReceiver.class);
        // The action and the "OPT" extra carry the same "DO_OK" text, and "ID" names the alarm.
        // These must stay in step with what the receiver reads.
        intent.setAction("DO_OK");
        intent.putExtra("ID", id);
        intent.putExtra("OPT", "DO_OK");
        // An AlertDialog closes by itself after a button click, so nothing here dismisses it.
        activity.sendBroadcast(intent);
    }
}
