/*
 * Fills the info tab's version line with MyApp.variant's product code, build code and build
 * number, formatted by R.string.info_version.
 */
package com.eldalix.android.enumbers.library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.MyApp;

/**
 * What the app does, and which build this is.
 */
public class InfoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);

        ((TextView) findViewById(R.id.info_version)).setText(getString(R.string.info_version,
                MyApp.variant.getProductCode(), MyApp.variant.getBuildCode(), MyApp.variant.getBuildNumber()));
    }
}
