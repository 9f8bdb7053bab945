/*
 * Filters the adapter's full list by a query on the Filter's worker thread and hands the result to
 * the adapter on the UI thread. The query and each item's texts are first passed through
 * Transliterator. An item is kept if its name, its type name or "e" plus its code contains the
 * query.
 */
package com.eldalix.android.enumbers.library.activity;

import android.widget.Filter;

import com.eldalix.android.enumbers.library.MyApp;
import com.eldalix.android.enumbers.library.util.Transliterator;
import com.eldalix.android.enumbers.library.data.ENumber;

import java.util.ArrayList;

final class ElementFilter extends Filter {
    private ElementAdapter adapter;

    ElementFilter(ElementAdapter adapter) {
        this.adapter = adapter;
    }

    protected final FilterResults performFiltering(CharSequence seq) {
        FilterResults results = new FilterResults();
        String query = Transliterator.transliterate(seq.toString());
        // An empty query returns allItems itself, not a copy, so publishResults makes items and
        // allItems the same object again.
        if (query == null || query.length() <= 0) {
            // copy back all items
            synchronized (adapter.allItems) {
                results.values = adapter.allItems;
                results.count = adapter.allItems.size();
            }
        } else {
            // filter, local copy of all items
            ArrayList all;
            synchronized (adapter.allItems) {
                // Works on a clone, so removals never touch the adapter's full list.
                all = (ArrayList) adapter.allItems.clone();
            }
            // Walks backwards so that removing index i does not shift the items still to be
            // checked.
            for (int i = all.size() - 1; i >= 0; i--) {
                final ENumber number = (ENumber) all.get(i);
                String name = Transliterator.transliterate(number.name);
                String type = Transliterator.transliterate(MyApp.getTypeName(number.type));
                // The prefix lets a query that includes "e" match by number, e.g. "e10" matches
                // code "100" through "e100".
                String numberString = "e"+number.code;

                if (name.contains(query) == false && numberString.contains(query) == false && type.contains(query) == false) {
                    all.remove(i);
                }
            }
            results.values = all;
            results.count = all.size();
        }
        return results;
    }

    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Skips null results; otherwise it replaces only the shown list and leaves allItems
        // intact.
        if (results != null) {
            adapter.items = (ArrayList) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
