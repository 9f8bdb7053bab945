/*
 * Exercises the list tab inside the real tab screen. Each test launches the app, shows tab 1 and
 * sorts by name. Helpers find an entry's position by code, build its row through the adapter, tap
 * rows through the ListView, and search by setting the field's text. A search then drains the
 * filter's own looper and the main looper, so counts are read only after the filter result has
 * been published.
 */
package com.eldalix.android.enumbers.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.AppLauncher;
import com.eldalix.android.enumbers.library.util.Transliterator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The list tab, as the tab screen hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    private MyListActivity list;

    @Before
    public void showListTab() throws Exception {
        // Tab 1 of the tab screen is the list.
        list = (MyListActivity) AppLauncher.showTab(AppLauncher.launch(), 1);
        // The sort mode outlives the activity; each test starts sorted by name.
        shadowOf(list).clickMenuItem(201);
    }

    @Test
    public void showsEveryEntryWithItsRow() {
        // The list shows all 21 entries of the database.
        assertEquals(21, list.adapter.getCount());
        final View row = row(list, "102");
        assertEquals("Tartrazine", text(row, R.id.row_name));
        assertEquals("Colours ", text(row, R.id.row_type));
        assertEquals("E102", text(row, R.id.row_number));
        assertEquals("4", text(row, R.id.row_dangerLevel));
        // E102's danger icon is enabled and its info icon is not; E100's danger icon is disabled.
        assertTrue(row.findViewById(R.id.row_iconWarningDanger).isEnabled());
        assertFalse(row.findViewById(R.id.row_iconWarningInfo).isEnabled());
        // The "more" hint is visible for an entry with a detail and INVISIBLE for E100, which has
        // none.
        assertEquals(View.VISIBLE, row.findViewById(R.id.row_moreInfo).getVisibility());
        // The row background must be a plain ColorDrawable for these colour checks to work.
        assertEquals(Color.parseColor("#a01919"), ((ColorDrawable) row.getBackground()).getColor());

        final View plain = row(list, "100");
        assertFalse(plain.findViewById(R.id.row_iconWarningDanger).isEnabled());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.row_moreInfo).getVisibility());
        assertEquals(Color.parseColor("#6d9720"), ((ColorDrawable) plain.getBackground()).getColor());
    }

    @Test
    public void sortMenuReloadsInThatOrderAndNotForTheCurrentOne() {
        // 201 sorts by name, 202 by number (E100 to E1404) and 203 by danger level (E250 first).
        assertEquals("Ascorbic acid", list.adapter.getItem(0).name);
        shadowOf(list).clickMenuItem(202);
        assertEquals("100", list.adapter.getItem(0).code);
        assertEquals("1404", list.adapter.getItem(20).code);
        shadowOf(list).clickMenuItem(203);
        assertEquals("250", list.adapter.getItem(0).code);

        // Choosing the current sort again keeps the very same allItems list, so no reload
        // happened.
        final ArrayList loaded = list.adapter.allItems;
        shadowOf(list).clickMenuItem(203);
        assertSame(loaded, list.adapter.allItems);
    }

    @Test
    public void languageMenuReloadsTheNamesKeepingTheSort() {
        shadowOf(list).clickMenuItem(202);
        // With the sort by number kept, the first entry is still E100, now with the name
        // "Kurkumin"; 105 makes it "Curcumina".
        shadowOf(list).clickMenuItem(102);
        assertEquals("Kurkumin", list.adapter.getItem(0).name);
        assertEquals("1404", list.adapter.getItem(20).code);
        shadowOf(list).clickMenuItem(105);
        assertEquals("Curcumina", list.adapter.getItem(0).name);
    }

    @Test
    public void searchFiltersByNameTypeAndNumberAndTheEraserClears() {
        // Spanish names carry accents, so "acido" matching "ácido" shows the search ignoring
        // accents.
        shadowOf(list).clickMenuItem(105);
        search(list, "acido");
        // five acids and "Cochinilla, ácido carmínico, carmines"
        assertEquals(6, list.adapter.getCount());
        // A type name also matches: "preservatives" finds 4 entries, and "e14" matches E140, E1400
        // and E1404 by number.
        search(list, "preservatives");
        assertEquals(4, list.adapter.getCount());
        search(list, "e14");
        assertEquals(3, list.adapter.getCount());
        // An empty query given to the filter itself brings back the full list.
        list.adapter.getFilter().filter("");
        // Filtering the empty query directly, without the field, brings back all 21.
        waitForFilter();
        assertEquals(21, list.adapter.getCount());
        // Searching again gives the eraser something to clear.
        search(list, "e14");

        // The eraser empties the field, and the list returns to all 21.
        list.findViewById(R.id.btnSearchEraser).performClick();
        assertEquals("", list.searchField.getText().toString());
        assertEquals(21, list.adapter.getCount());
    }

    @Test
    public void filterIgnoresAccentsAndCaseAndCanFindNothing() {
        // Lower-cases and removes accents, with "Æ" becoming "ae", "ø" becoming "o" and "Á"
        // becoming "a".
        assertEquals("aero acido", Transliterator.transliterate("Ærø ÁCIDO"));
        search(list, "xyz");
        // A search with no match gives an empty list, not an error.
        assertEquals(0, list.adapter.getCount());
    }

    @Test
    public void searchKeyFocusesTheSearchField() {
        assertFalse(list.searchField.isFocused());
        // The search key moves focus into the list's search field.
        list.onSearchRequested();
        assertTrue(list.searchField.isFocused());
    }

    @Test
    public void tappingARowWithADetailOpensIt() {
        // E100 has no detail, so its tap starts nothing; E102's tap starts DetailActivity with
        // that row's id.
        tap(list, "100");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(list, "102");
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(list.adapter.getItem(position(list, "102")).id, intent.getLongExtra("id", -1));
    }

    @Test
    public void standsAloneToo() {
        // Built without the tab screen, so it has no parent. Its started activities are recorded
        // on the activity itself, which is why shadowOf(alone) is read.
        final MyListActivity alone = Robolectric.buildActivity(MyListActivity.class).setup().get();
        assertEquals(21, alone.adapter.getCount());
        // "e10" matches E100 and E102 only.
        search(alone, "e10");
        assertEquals(2, alone.adapter.getCount());
        tap(alone, "100");
        assertNull(shadowOf(alone).getNextStartedActivity());
        tap(alone, "102");
        assertEquals(DetailActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types the text and waits for the filter's thread and then the list.
     */
    static void search(MyListActivity list, String text) {
        list.searchField.setText(text);
        waitForFilter();
    }

    private static void waitForFilter() {
        // The widget filter does its work on a HandlerThread named "Filter". Idling its looper
        // runs pending filtering; if that thread does not yet exist, only the main looper is
        // idled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.getName().equals("Filter")) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
        // Idling the main looper afterwards publishes the filter's results to the adapter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(MyListActivity list, String code) {
        // Clicks by position with no view and id 0, as the list's item listener receives them.
        list.getListView().performItemClick(null, position(list, code), 0);
    }

    /**
     * A linear search by code over the adapter's current items, so it only finds entries that the
     * present filter shows.
     */
    private static int position(MyListActivity list, String code) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (list.adapter.getItem(i).code.equals(code)) {
                return i;
            }
        }
        // Names the missing code, so a failing test tells which entry was not listed.
        throw new AssertionError("E" + code + " is not listed");
    }

    private static View row(MyListActivity list, String code) {
        // With no view to recycle, the adapter inflates and fills a fresh row.
        return list.adapter.getView(position(list, code), null, list.getListView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
