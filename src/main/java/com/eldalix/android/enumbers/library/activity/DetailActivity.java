/*
 * Shows one additive in full, with its detail text in MyApp.localeName. It opens the database just
 * long enough to read the row named by the "id" extra. It copies the row into an ENumber plus the
 * detail string, then closes the cursor and the database before filling the views, so the activity
 * keeps no database state.
 */
package com.eldalix.android.enumbers.library.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.MyApp;
import com.eldalix.android.enumbers.library.data.DbAdapter;
import com.eldalix.android.enumbers.library.data.ENumber;

/**
 * Shows one entry, given by the "id" extra, with its detail text in the list's language.
 */
public class DetailActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);

        final DbAdapter db = new DbAdapter(getApplicationContext());
        db.open();
        // The query joins the text row of this language, so the name and the detail are both in
        // the language the list shows.
        final Cursor cursor = db.findById(getIntent().getLongExtra("id", -1), MyApp.localeName);
        cursor.moveToFirst();
        // fromCursor reads only columns 0 to 7; the detail, in column 8, is read separately below.
        final ENumber number = DbAdapter.fromCursor(cursor);
        // The detail is read by column name and is null for an entry without detail text.
        final String detail = cursor.getString(cursor.getColumnIndex("detail"));
        cursor.close();
        db.close();

        ((TextView) findViewById(R.id.detail_name)).setText(number.name);
        ((TextView) findViewById(R.id.detail_number)).setText("E" + number.code);
        final TextView type = (TextView) findViewById(R.id.detail_type);
        type.setText(MyApp.getTypeName(number.type));
        // The type's name and colour come from MyApp, not from the list's language; a German list
        // still shows "Preservatives".
        type.setTextColor(MyApp.getTypeColor(number.type));
        ((TextView) findViewById(R.id.detail_dangerLevel)).setText(getString(R.string.danger_level, number.dangerLevel));
        ((TextView) findViewById(R.id.detail_text)).setText(detail);
    }
}
