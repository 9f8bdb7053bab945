/*
 * Checks the detail screen opened from the list, and the info tab's version line. Robolectric only
 * records a started activity, so the detail test builds DetailActivity itself from the recorded
 * intent.
 */
package com.eldalix.android.enumbers.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail screen, opened from the list, and the info tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailInfoTest {

    @Test
    public void listRowOpensTheDetailInTheListsLanguage() throws Exception {
        final MyListActivity list = (MyListActivity) AppLauncher.showTab(AppLauncher.launch(), 1);
        // Menu item 103 switches the list's language; the detail then reads in the same language,
        // as "Natriumnitrit" shows.
        shadowOf(list).clickMenuItem(103);
        ListTest.tap(list, "250");
        final Activity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        assertEquals("Natriumnitrit", text(detail, R.id.detail_name));
        assertEquals("E250", text(detail, R.id.detail_number));
        // The type stays "Preservatives" because its name comes from MyApp, not from the list's
        // language.
        assertEquals("Preservatives", text(detail, R.id.detail_type));
        assertEquals(detail.getColor(R.color.type_2), ((TextView) detail.findViewById(R.id.detail_type)).getCurrentTextColor());
        assertEquals("Danger level: 5", text(detail, R.id.detail_dangerLevel));
        // Only the start of the detail text is compared.
        assertTrue(text(detail, R.id.detail_text).startsWith("Konservierungsstoff für Pökelwaren"));
    }

    @Test
    public void infoTabShowsTheBuild() throws Exception {
        final Activity info = AppLauncher.showTab(AppLauncher.launch(), 2);
        // The three build values are joined by the R.string.info_version format.
        assertEquals("Product 126, build 878, number 543", text(info, R.id.info_version));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
