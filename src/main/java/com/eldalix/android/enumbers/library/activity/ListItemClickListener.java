/*
 * Opens the detail screen for a tapped list row: it fetches the ENumber at that adapter position
 * and passes its id as the "id" extra with request code 999, the same as the calculator's detail
 * button.
 */
package com.eldalix.android.enumbers.library.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldalix.android.enumbers.library.data.ENumber;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private MyListActivity activity;

    ListItemClickListener(MyListActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        final ENumber number = activity.adapter.getItem(position);
        if (number == null) return;

        // Taps on rows without detail are ignored; the adapter also hides the more-info icon for
        // those rows.
        if (number.hasDetail) {
            // open detail
            final Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("id", number.id);
            activity.startActivityForResult(intent, 999);
        }
    }
}
