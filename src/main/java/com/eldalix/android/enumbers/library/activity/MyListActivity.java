/*
 * Shows the ENumbers for the current locale as a sortable, searchable list. onCreate wires the
 * search field, eraser button and row clicks to their listeners. It then loads the rows from the
 * database in the current sort order into an ElementAdapter. The options menu changes the locale
 * or the sort mode; a real change reloads the rows, resets both adapter lists and clears the
 * search text. Flurry analytics sessions start in onStart and end in onStop.
 */
package com.eldalix.android.enumbers.library.activity;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.flurry.android.FlurryAgent;
import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.BuildVariant;
import com.eldalix.android.enumbers.library.MyApp;
import com.eldalix.android.enumbers.library.data.DbAdapter;

import java.util.ArrayList;

public class MyListActivity extends ListActivity {
    /**
     * Row background per danger level, indexed by dangerLevel minus 1: levels 1 and 2 share the
     * first color, and levels 4 and 5 share the last.
     */
    final String[] rowColors = new String[]{
            "#6d9720",
            "#6d9720",
            "#c38613",
            "#a01919",
            "#a01919"
    };
    ElementAdapter adapter;
    EditText searchField;
    // 100 = by name, 101 = by number, 102 = by danger level
    private static int sortMode = 100;

    // menu
    private final int idChangeLanguage = 100;
    /**
     * Language item ids 101 to 105 sit under submenu id 100. They must stay distinct from the sort
     * ids, because one switch handles both.
     */
    private final int idEnglish = 101;
    private final int idCzech = 102;
    private final int idGerman = 103;
    private final int idFrench = 104;
    private final int idSpanish = 105;

    /**
     * Sort item ids 201 to 203 map to sortMode values 100 to 102 in onMenuItemSelected.
     */
    private final int idSortBy = 200;
    private final int idSortByName = 201;
    private final int idSortByNumber = 202;
    private final int idSortByDangerLevel = 203;

    private ImageButton eraserButton;

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, BuildVariant.licenseCode);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        searchField = (EditText) findViewById(R.id.editSearch);
        // Each keystroke filters or restores the adapter, which is created later in this method,
        // before any typing can happen.
        searchField.addTextChangedListener(new SearchTextWatcher(this));

        eraserButton = (ImageButton) findViewById(R.id.btnSearchEraser);
        eraserButton.setOnClickListener(new ClearSearchListener(this));

        getListView().setOnItemClickListener(new ListItemClickListener(this));

        // populate adapter
        final ArrayList items = loadElements();
        adapter = new ElementAdapter(this, items);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private ArrayList loadElements() {
        // load items
        final DbAdapter db = new DbAdapter(getApplicationContext());
        db.open();
        // sortMode is static, so the chosen order outlives a recreated activity within the same
        // process.
        final Cursor cursor = db.findSorted(MyApp.localeName, sortMode);

        // Copies every row into ENumber objects so that the cursor and the database can be closed
        // before returning.
        final ArrayList result = new ArrayList();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(DbAdapter.fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    // menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The item ids here must match the switch cases in onMenuItemSelected. French is listed
        // before German but keeps id 104.
        final SubMenu lang = menu.addSubMenu(Menu.NONE, idChangeLanguage, Menu.NONE, getString(R.string.list_activity_change_language)).setIcon(android.R.drawable.ic_menu_manage);
        lang.add(Menu.NONE, idEnglish, Menu.NONE, getString(R.string.list_activity_lang_english));
        lang.add(Menu.NONE, idCzech, Menu.NONE, getString(R.string.list_activity_lang_czech));
        lang.add(Menu.NONE, idFrench, Menu.NONE, getString(R.string.list_activity_lang_french));
        lang.add(Menu.NONE, idGerman, Menu.NONE, getString(R.string.list_activity_lang_german));
        lang.add(Menu.NONE, idSpanish, Menu.NONE, getString(R.string.list_activity_lang_spanish));

        final SubMenu sortMenu = menu.addSubMenu(Menu.NONE, idSortBy, Menu.NONE, getString(R.string.list_activity_sort_by)).setIcon(android.R.drawable.ic_menu_sort_alphabetically);
        sortMenu.add(Menu.NONE, idSortByName, Menu.NONE, getString(R.string.list_activity_sort_by_name));
        sortMenu.add(Menu.NONE, idSortByNumber, Menu.NONE, getString(R.string.list_activity_sort_by_number));
        sortMenu.add(Menu.NONE, idSortByDangerLevel, Menu.NONE, getString(R.string.list_activity_sort_by_danger_level));

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The old values are captured so that rows reload only when a selection changes something;
        // picking the current language or sort order does nothing.
        int oldSortMode = sortMode;
        String oldLocaleName = MyApp.localeName;
        // Submenu headers and any other ids fall through the switch with no change.
        switch (item.getItemId()) {
            case idEnglish:
                MyApp.localeName = "en";
                break;
            case idCzech:
                MyApp.localeName = "cs";
                break;
            case idGerman:
                MyApp.localeName = "de";
                break;
            case idFrench:
                MyApp.localeName = "fr";
                break;
            case idSpanish:
                MyApp.localeName = "es";
                break;
            case idSortByName:
                sortMode = 100;
                break;
            case idSortByNumber:
                sortMode = 101;
                break;
            case idSortByDangerLevel:
                sortMode = 102;
                break;
        }

        // update elements in caches of adapter
        boolean sortModeChanged = oldSortMode != sortMode;
        boolean langChanged = !oldLocaleName.equals(MyApp.localeName);

        // Reloading replaces both adapter lists. Clearing the search text also fires
        // SearchTextWatcher, which restores the full list.
        if (langChanged) {
            final ArrayList items = loadElements();
            adapter.updateItems(items);
            searchField.setText("");
        }

        if (sortModeChanged) {
            final ArrayList items = loadElements();
            adapter.updateItems(items);
            searchField.setText("");
        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onSearchRequested() {
        // Focuses the search field and opens the soft keyboard for it before the default search
        // handling runs.
        searchField.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(searchField, 0);
        return super.onSearchRequested();
    }
}
