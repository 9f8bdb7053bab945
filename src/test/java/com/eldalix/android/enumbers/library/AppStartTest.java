/*
 * Checks what MyApp's start leaves behind under Robolectric. This covers the build variant, the
 * locale, the preferences and the type tables, and the database that DbAdapter creates from its
 * raw file on first open. Each test opens its own adapter before it runs and closes it after. The
 * codes helper reads a cursor into its codes in cursor order and closes it.
 */
package com.eldalix.android.enumbers.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.data.DbAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MyApp's start-up, as Robolectric runs it, and the database that it creates.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private DbAdapter db;

    @Before
    public void openDatabase() {
        // Each test has a fresh application, so this first open also creates and fills the
        // database.
        db = new DbAdapter(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void startUpLeavesTheFullBuildTypesAndAFilledDatabase() {
        assertEquals(126, MyApp.variant.getProductCode());
        assertEquals(878, MyApp.variant.getBuildCode());
        assertEquals(543, MyApp.variant.getBuildNumber());
        assertEquals("en", MyApp.localeName);
        // Start-up stores a running time; this only checks that a positive value was written.
        assertTrue(MyApp.prefs.getLong("prefLastRunningTime") > 0);
        assertEquals("Colours", MyApp.getTypeName(1));
        assertEquals("Others (flavour enhancers, sweeteners, glazing agents)", MyApp.getTypeName(5));
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.type_5), MyApp.getTypeColor(5));
        // Sort mode 100 in "en" gives 21 rows, one per additive, because each additive has exactly
        // one text row per language.
        assertEquals(21, codes(db.findSorted("en", 100)).size());
    }

    @Test
    public void sortsByNameByNumberAndByDangerLevel() {
        // Accented names sort with their plain letters, not after Z.
        final Cursor byName = db.findSorted("es", 100);
        // "Ácido ascórbico" comes first only because the LOCALIZED collation sorts Á with A; by
        // plain code points it would come after Z.
        byName.moveToFirst();
        assertEquals("Ácido ascórbico", DbAdapter.fromCursor(byName).name);
        byName.close();

        final List<String> byNumber = codes(db.findSorted("en", 101));
        // The numeric sort puts "1400" and "1404" after "951", as the last three of the 21 rows at
        // indexes 18 to 20.
        assertEquals(Arrays.asList("100", "102", "110", "120", "140", "200"), byNumber.subList(0, 6));
        assertEquals(Arrays.asList("951", "1400", "1404"), byNumber.subList(18, 21));

        final Cursor byDanger = db.findSorted("en", 102);
        // Starts at 5, the highest level, and requires each row's level to be no higher than the
        // row before it.
        int last = 5;
        for (byDanger.moveToFirst(); !byDanger.isAfterLast(); byDanger.moveToNext()) {
            final int level = DbAdapter.fromCursor(byDanger).dangerLevel;
            assertTrue(level <= last);
            last = level;
        }
        byDanger.moveToFirst();
        // Among the highest-level rows, ties are broken by code, so the first row is the lowest
        // such code, "250".
        assertEquals("250", DbAdapter.fromCursor(byDanger).code);
        byDanger.close();
    }

    @Test
    public void findsTheCodesThatStartWithAPrefix() {
        // A prefix matches the code itself and every longer code; "1404" matches only itself, and
        // "111" gives an empty cursor.
        assertEquals(Arrays.asList("140", "1400", "1404"), codes(db.findByNumberPrefix("140", "en")));
        assertEquals(Arrays.asList("1404"), codes(db.findByNumberPrefix("1404", "en")));
        assertTrue(codes(db.findByNumberPrefix("111", "en")).isEmpty());
    }

    @Test
    public void aSetFlagReadsSetNowAndAfterARestart() {
        // Starts false in the fresh application. After setFlag, a new AppPreferences over the same
        // application still reads it as set.
        assertFalse(MyApp.prefs.getBoolean("prefAskedForRating"));
        MyApp.prefs.setFlag("prefAskedForRating");
        assertTrue(MyApp.prefs.getBoolean("prefAskedForRating"));
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).getBoolean("prefAskedForRating"));
    }

    @Test
    public void aTypeIdPastTheTableHasNoNameAndNoColour() {
        // A type id past the table gives a null name and colour 0 rather than throwing.
        assertNull(MyApp.getTypeName(6));
        assertEquals(0, MyApp.getTypeColor(6));
    }

    private static List<String> codes(Cursor cursor) {
        final List<String> codes = new ArrayList<String>();
        // On an empty cursor, moveToFirst fails and isAfterLast is true, so the list stays empty.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            codes.add(DbAdapter.fromCursor(cursor).code);
        }
        cursor.close();
        return codes;
    }
}
