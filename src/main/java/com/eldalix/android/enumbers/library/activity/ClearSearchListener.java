/*
 * Click handler that empties the list screen's search field; the field's text watcher then sees
 * empty text and restores the full, unfiltered list.
 */
package com.eldalix.android.enumbers.library.activity;

import android.view.View;

final class ClearSearchListener implements View.OnClickListener {
    private MyListActivity activity;

    ClearSearchListener(MyListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.searchField.setText("");
    }
}
