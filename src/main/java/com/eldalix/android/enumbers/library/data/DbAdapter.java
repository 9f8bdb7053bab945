/*
 * Wraps the app's SQLite database of additives. The helper creates both tables and fills them from
 * the raw resource the first time the database is opened. The find methods return cursors over a
 * join of each additive with its texts in one language, and callers turn rows into ENumber objects
 * with fromCursor. open must be called before any query. Every returned cursor is left open for
 * the caller to close. All queries reuse the one SELECT, whose column order fromCursor depends on.
 */
package com.eldalix.android.enumbers.library.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldalix.android.enumbers.full.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The additives database. It is created on its first open and filled from res/raw/enumbers, a
 * tab-separated file: a header line, then one line an additive with its code, type, danger level,
 * the two warning flags (0 or 1), its names in LANGUAGES and, for some, its detail texts in the
 * same order.
 */
public final class DbAdapter {

    private static final String DATABASE_NAME = "enumbers.db";
    /**
     * Kept at 1; onUpgrade does nothing, so a higher number would leave the existing tables
     * untouched.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The order of these codes fixes which columns are read: names from fields 5 to 9 and details
     * from fields 10 to 14 of each data line. They are also the values stored in texts.lang that
     * every query matches against.
     */
    private static final String[] LANGUAGES = {"en", "cs", "de", "fr", "es"};

    // The column order is the one fromCursor reads; the texts are those of one language.
    private static final String SELECT = "SELECT e._id, e.code, t.name, e.type, e.danger_level,"
            + " e.warning_danger, e.warning_info, t.detail IS NOT NULL AS has_detail, t.detail"
            + " FROM enumbers e JOIN texts t ON t.enumber_id = e._id WHERE t.lang = ?";

    // Indexed by sort mode - 100: by name, by number, by danger level
    private static final String[] ORDERS = {
            " ORDER BY t.name COLLATE LOCALIZED",
            " ORDER BY CAST(e.code AS INTEGER)",
            " ORDER BY e.danger_level DESC, CAST(e.code AS INTEGER)"
    };

    private final DatabaseHelper helper;
    /**
     * Null until open is called; every query goes through it.
     */
    private SQLiteDatabase db;

    public DbAdapter(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void open() {
        // The first call creates the file, which runs DatabaseHelper.onCreate and so fills the
        // tables.
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public Cursor findSorted(String localeName, int sortMode) {
        // Sort modes 100 to 102 map to ORDERS 0 to 2; for example, 101 sorts by CAST(code AS
        // INTEGER), so "951" comes before "1400". Any other mode throws
        // ArrayIndexOutOfBoundsException. COLLATE LOCALIZED is Android's locale collation, which
        // puts the Spanish "Ácido ascórbico" first rather than after Z.
        return db.rawQuery(SELECT + ORDERS[sortMode - 100], new String[]{localeName});
    }

    public Cursor findByNumberPrefix(String prefix, String localeName) {
        // Matches the typed digits at the start of the code, in numeric order. For example, "140"
        // gives 140, 1400 and 1404, and "111" gives an empty cursor.
        return db.rawQuery(SELECT + " AND e.code LIKE ?" + ORDERS[1], new String[]{localeName, prefix + "%"});
    }

    /**
     * The entry with its detail text, in the column "detail".
     */
    public Cursor findById(long id, String localeName) {
        // The id is bound as text, and SQLite converts it to the integer affinity of _id for the
        // comparison.
        return db.rawQuery(SELECT + " AND e._id = ?", new String[]{localeName, String.valueOf(id)});
    }

    /**
     * Reads the row by column position, so it only fits cursors from the SELECT above. The cursor
     * must already be on a row.
     */
    public static ENumber fromCursor(Cursor cursor) {
        final ENumber number = new ENumber();
        number.id = cursor.getLong(0);
        number.code = cursor.getString(1);
        number.name = cursor.getString(2);
        number.type = cursor.getInt(3);
        number.dangerLevel = cursor.getInt(4);
        // Each flag is true only when the stored value is exactly 1; any other value reads as
        // false.
        number.warningDanger = cursor.getInt(5) == 1;
        number.warningInfo = cursor.getInt(6) == 1;
        // The SELECT gives 1 or 0 here, as the result of "t.detail IS NOT NULL".
        number.hasDetail = cursor.getInt(7) == 1;
        return number;
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs onCreate inside a transaction, only when the database file
            // does not yet exist. If it throws, nothing is kept and the next open tries again.
            db.execSQL("CREATE TABLE enumbers (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL,"
                    + " type INTEGER, danger_level INTEGER, warning_danger INTEGER, warning_info INTEGER)");
            // Holds one row per additive and language, linked to the enumbers row by enumber_id.
            db.execSQL("CREATE TABLE texts (enumber_id INTEGER REFERENCES enumbers(_id), lang TEXT,"
                    + " name TEXT, detail TEXT)");
            try {
                final BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(R.raw.enumbers), "UTF-8"));
                // skips the header
                reader.readLine();
                String line;
                while ((line = reader.readLine()) != null) {
                    // String.split drops trailing empty fields. A line with empty detail columns
                    // therefore comes back shorter, which the length check below handles.
                    final String[] fields = line.split("\t");
                    final ContentValues entry = new ContentValues();
                    entry.put("code", fields[0]);
                    // A non-numeric field throws NumberFormatException, which ends the whole
                    // creation.
                    entry.put("type", Integer.parseInt(fields[1]));
                    entry.put("danger_level", Integer.parseInt(fields[2]));
                    entry.put("warning_danger", Integer.parseInt(fields[3]));
                    entry.put("warning_info", Integer.parseInt(fields[4]));
                    // The new row's id becomes the foreign key of the five text rows below.
                    final long id = db.insert("enumbers", null, entry);

                    for (int i = 0; i < LANGUAGES.length; i++) {
                        final ContentValues text = new ContentValues();
                        text.put("enumber_id", id);
                        text.put("lang", LANGUAGES[i]);
                        // For i = 2 ("de"), the name comes from field 7 and the detail from field
                        // 12.
                        text.put("name", fields[5 + i]);
                        // Lines without details leave them NULL.
                        if (fields.length > 10 + i) {
                            text.put("detail", fields[10 + i]);
                        }
                        db.insert("texts", null, text);
                    }
                }
                reader.close();
            } catch (IOException e) {
                // Wrapped so that a failed read ends onCreate and the creating transaction is not
                // committed.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // There is only the first version.
        }
    }
}
