/*
 * Keeps the list in step with the search field: empty text restores the full list, and any other
 * text starts asynchronous filtering.
 */
package com.eldalix.android.enumbers.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    private MyListActivity activity;

    SearchTextWatcher(MyListActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.adapter.restoreItems();
        } else {
            activity.adapter.getFilter().filter(s);
        }
        // Filtering finishes later in publishResults, so this immediate refresh shows either the
        // restored list or the previous results.
        activity.adapter.notifyDataSetChanged();
    }

    public final void afterTextChanged(Editable s) {
    }
}
