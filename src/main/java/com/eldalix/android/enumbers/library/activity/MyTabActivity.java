/*
 * Hosts the app's three screens as tabs: calculator, sorted list and information, each run as its
 * own activity through an Intent. createTabIndicator builds each tab's label and icon, and the
 * calculator tab is selected at start.
 */
package com.eldalix.android.enumbers.library.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldalix.android.enumbers.full.R;

public class MyTabActivity extends TabActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call stays
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.main);

        final TabHost tabHost = getTabHost();

        // Tab for Calculator
        {
            final TabHost.TabSpec calcSpec = tabHost.newTabSpec("calc");

            // setting Title and Icon for the Tab
            calcSpec.setIndicator(createTabIndicator(R.string.tab_calc, R.drawable.ic_tab_calc));
            final Intent calcIntent = new Intent().setClass(this, CalcActivity.class);
            calcSpec.setContent(calcIntent);

            tabHost.addTab(calcSpec);
        }

        // Tab for Sorted List
        {
            final TabHost.TabSpec listSpec = tabHost.newTabSpec("list");
            listSpec.setIndicator(createTabIndicator(R.string.tab_list, R.drawable.ic_tab_list));
            final Intent listIntent = new Intent().setClass(this, MyListActivity.class);
            listSpec.setContent(listIntent);

            tabHost.addTab(listSpec);
        }

        // Tab for information
        {
            final TabHost.TabSpec infoSpec = tabHost.newTabSpec("info")
                    .setIndicator(createTabIndicator(R.string.tab_info, R.drawable.ic_tab_info))
                    .setContent(new Intent().setClass(this, InfoActivity.class));
            tabHost.addTab(infoSpec);
        }

        // Index 0 is the calculator tab, the first one added.
        tabHost.setCurrentTab(0);

    }

    private View createTabIndicator(int textResId, int imageResId) {
        // Inflated with the tab widget as parent for layout params but not attached, because
        // TabHost attaches the indicator itself; the icon is placed above the text.
        TextView result = (TextView) getLayoutInflater().inflate(R.layout.tab_indicator, getTabWidget(), false);
        result.setText(textResId);
        result.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(imageResId), null, null);
        return result;
    }
}
