/*
 * Answers the licence check that CalcActivity.startLicenseCheck starts. On a refusal it shows a
 * dialog that cannot be dismissed, and its one button finishes the calculator. One object serves
 * as both the check's callback and the button's listener.
 */
package com.eldalix.android.enumbers.library.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.vending.licensing.LicenseCheckerCallback;

import com.eldalix.android.enumbers.full.R;

final class LicenseCheckListener implements LicenseCheckerCallback, DialogInterface.OnClickListener {
    /**
     * The calculator that asked; it owns the dialog's fate through finish.
     */
    private CalcActivity activity;

    LicenseCheckListener(CalcActivity activity) {
        this.activity = activity;
    }

    /**
     * The reason is not read; every refusal gets the same message.
     */
    public final void dontAllow(int reason) {
        // An activity inside the tab screen has no window of its own, so the dialog goes on the
        // tab screen.
        final Activity owner = activity.getParent() != null ? activity.getParent() : activity;
        // With setCancelable(false), back and outside taps do not dismiss the dialog, so its
        // button is the only way out.
        new AlertDialog.Builder(owner)
                .setMessage(R.string.calc_not_licensed)
                .setCancelable(false)
                .setPositiveButton(R.string.calc_close, this)
                .show();
    }

    /**
     * The dialog's one button closes the app; a tab's activity finishes the tab screen with it.
     */
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
