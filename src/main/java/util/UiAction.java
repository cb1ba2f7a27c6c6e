/*
 * A Runnable that builds and shows a confirmation dialog when run. The drop is deleted only in
 * DropDeleteListener, after Yes is pressed.
 */
package util;

import androidx.appcompat.app.AlertDialog;

import com.brabevio.eyedropalarm.R;

import app.draratia.web.DropDeleteListener;
import app.draratia.web.WebAppBridge;

/**
 * Work that the bridge posts to the UI thread for a drop; which 2 asks to confirm deleting it,
 * and Yes hands on to DropDeleteListener.
 */
public final class UiAction implements Runnable {
    public final int dropId;
    public final int which;
    public final WebAppBridge bridge;
    public final String dropIdText;

    public UiAction(int dropId, int which, WebAppBridge bridge, String dropIdText) {
        this.dropId = dropId;
        this.which = which;
        this.bridge = bridge;
        this.dropIdText = dropIdText;
    }

    @Override
    public final void run() {
        // Only 2 does anything; any other value runs as a no-op.
        if (which == 2) {
            // Both forms of the drop's id go to DropDeleteListener, and this class uses neither
            // itself. The null listener on No still closes the dialog, and nothing is deleted.
            new AlertDialog.Builder(bridge.getContext(), R.style.AlertDialogTheme)
                    .setTitle("Delete")
                    .setMessage("Are you sure you want to delete this drop?")
                    .setPositiveButton("Yes", new DropDeleteListener(bridge, dropId, dropIdText))
                    .setNegativeButton("No", null)
                    .show();
        }
    }
}
