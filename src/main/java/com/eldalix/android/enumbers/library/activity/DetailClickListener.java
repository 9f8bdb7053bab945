/*
 * Opens the detail screen for the entry currently shown on the calculator, passing its id as the
 * "id" extra and using request code 999.
 */
package com.eldalix.android.enumbers.library.activity;

import android.content.Intent;
import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    private CalcActivity activity;

    DetailClickListener(CalcActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Does nothing while no entry is matched or when the matched entry has no detail page, so
        // no detail screen opens for such an entry.
        if (activity.currentEntry == null || !activity.currentEntry.hasDetail) {
            return;
        }
        // start detail activity
        final Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("id", activity.currentEntry.id);
        activity.startActivityForResult(intent, 999);
    }
}
