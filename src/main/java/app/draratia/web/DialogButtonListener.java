/*
 * Maps a button number to one of the two ways of closing a dialog, with no other effect.
 */
package app.draratia.web;

import android.content.DialogInterface;

/**
 * Buttons of MyStats' clear dialog: 1 Yes, 2 No. The stats shown are fixed in code, so there is
 * nothing stored to clear: Yes closes the dialog, No cancels it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int which;

    public DialogButtonListener(int which) {
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // Any value other than 1 takes the cancel path. cancel, unlike dismiss, also runs the
        // dialog's cancel listener if one is set.
        if (which == 1) {
            dialog.dismiss();
        } else {
            dialog.cancel();
        }
    }
}
