/*
 * Backs the list screen's ListView with ENumber rows and keeps two lists: allItems is the full
 * loaded set and items is the shown, possibly filtered, subset. updateItems points both at one new
 * list, ElementFilter swaps items for its filtered result, and restoreItems swaps items for a
 * clone of allItems. Each row view is inflated from list_row once, then reused through a
 * ViewHolder stored as the row's tag.
 */
package com.eldalix.android.enumbers.library.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.MyApp;
import com.eldalix.android.enumbers.library.data.ENumber;

import java.util.ArrayList;

final class ElementAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private MyListActivity activity;
    /**
     * Full unfiltered list; the filter locks on it and clones it, and restoreItems copies from it.
     */
    ArrayList allItems;
    /**
     * Rows currently shown; this initial empty list is replaced at once by updateItems in the
     * constructor.
     */
    ArrayList items = new ArrayList(30);
    private Filter filter;

    public ElementAdapter(MyListActivity activity, ArrayList items) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        updateItems(items);
    }

    /**
     * Afterwards both fields refer to the same list object until a filter result or restoreItems
     * replaces items.
     */
    public final void updateItems(ArrayList items) {
        this.items = items;
        this.allItems = items;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return items.size();
    }

    public final ENumber getItem(int i) {
        return (ENumber) items.get(i);
    }

    /**
     * The position serves as the id, so an item's id changes when filtering changes its place in
     * the list.
     */
    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int viewPos, View convertView, ViewGroup viewGroup) {
        View row;
        ViewHolder holder;

        // Inflates a row and looks up its child views only when no recycled row is given; a
        // recycled row already carries its ViewHolder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.list_row, null);

            holder.name = (TextView) row.findViewById(R.id.row_name);
            holder.type = (TextView) row.findViewById(R.id.row_type);
            holder.number = (TextView) row.findViewById(R.id.row_number);
            holder.dangerLevel = (TextView) row.findViewById(R.id.row_dangerLevel);
            holder.warningDangerIcon = (ImageView) row.findViewById(R.id.row_iconWarningDanger);
            holder.warningInfoIcon = (ImageView) row.findViewById(R.id.row_iconWarningInfo);
            holder.moreInfoIcon = (ImageView) row.findViewById(R.id.row_moreInfo);
            row.setTag(holder);

        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }
        final ENumber item = (ENumber) items.get(viewPos);

        holder.name.setText(item.name);
        holder.type.setText(MyApp.getTypeName(item.type) + " ");
        holder.number.setText("E" + item.code);
        holder.dangerLevel.setText(String.valueOf(item.dangerLevel));
        // The warning icons are only enabled or disabled. The detail icon is made INVISIBLE
        // instead of GONE, so it keeps its space and the rows stay aligned.
        if (item.warningDanger) {
            holder.warningDangerIcon.setEnabled(true);
        } else {
            holder.warningDangerIcon.setEnabled(false);
        }
        if (item.warningInfo) {
            holder.warningInfoIcon.setEnabled(true);
        } else {
            holder.warningInfoIcon.setEnabled(false);
        }
        if (item.hasDetail) {
            // details are enabled...
            holder.moreInfoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.moreInfoIcon.setVisibility(View.INVISIBLE);
        }

        // dangerLevel indexes rowColors starting from 1, so levels 1 to 5 map to the five colors.
        // For example, level 3 gives index 2, "#c38613". Any level outside 1..5 throws
        // ArrayIndexOutOfBoundsException.
        row.setBackgroundColor(Color.parseColor(activity.rowColors[item.dangerLevel - 1]));
        return row;
    }

    /**
     * Creates the filter on first use and returns the same instance on later calls.
     */
    public final Filter getFilter() {
        if (filter == null) {
            filter = new ElementFilter(this);
        }
        return filter;
    }

    /**
     * Clones allItems instead of sharing it, so the shown list and the full list become separate
     * objects. It does not notify the view; SearchTextWatcher calls notifyDataSetChanged
     * afterwards.
     */
    public final void restoreItems() {
        items = (ArrayList) allItems.clone();
    }
}
