/*
 * Handles every keypad button on the calculator, reading the key from the button's tag: "C"
 * clears, "B" deletes the last character, and any other tag is appended to the entered number.
 * Once the entry has three or more characters, it is looked up as a code prefix in the activity's
 * database for the current locale. The result shows as not found, a single match, or suggestions.
 * The activity's initialized flag marks that a result is on screen, so the next key starts a fresh
 * number instead of extending the old one.
 */
package com.eldalix.android.enumbers.library.activity;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.eldalix.android.enumbers.library.MyApp;
import com.eldalix.android.enumbers.library.data.DbAdapter;
import com.eldalix.android.enumbers.library.data.ENumber;

import java.util.ArrayList;

final class KeypadClickListener implements View.OnClickListener {
    private CalcActivity activity;

    KeypadClickListener(CalcActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        final String tag = (String) v.getTag();
        {
            String oldValue = (String) activity.numberText.getText();

            if (tag.equals("C")) {
                // clear all
                activity.resetDisplay();
                activity.startLicenseCheck();
                CalcActivity.updateDisplay(activity);

            } else {
                String newChar = tag;
                if (tag.equals("B")) {
                    // backspace
                    newChar = "";
                    // Backspace on an empty entry changes nothing. Otherwise clearing initialized
                    // makes the shortened text an entry to extend, not one to replace.
                    if (oldValue.length() > 0) {
                        oldValue = oldValue.substring(0, oldValue.length() - 1);
                        activity.initialized = false;
                        // With fewer than three characters no lookup runs, so any earlier result
                        // is cleared from the display.
                        if (oldValue.length() < 3) {
                            CalcActivity.updateDisplay(activity);
                            activity.startLicenseCheck();
                            activity.resetDisplay();

                        }
                    }
                }

                // For backspace, newChar is empty, so newValue is just the shortened text, e.g.
                // "1001" becomes "100" and is looked up again.
                String newValue = oldValue + newChar;
                // display

                if (!activity.initialized) {
                    // just entering data
                    activity.resetDisplay();
                } else {
                    // After a result was shown, the key starts a new entry made of this character
                    // alone, the result is hidden and initialized is cleared. For example,
                    // pressing 2 after a match for "100" shows "2".
                    newValue = newChar;
                    activity.resetDisplay();
                    activity.startLicenseCheck();
                    CalcActivity.hideResult(activity);
                    activity.initialized = false;
                }
                activity.numberText.setText(newValue);

                // search for numbers starting with the entered value

                if (newValue.length() >= 3) {
                    // The cursor is moved to its first row before counting so that the
                    // single-match and suggestion branches can read rows from the start.
                    Cursor cursor = activity.database.findByNumberPrefix(newValue, MyApp.localeHolder.getLocaleName());
                    if (cursor == null) {
                        Log.i("CalcActivity", "problem with searching in database...");
                    }
                    cursor.moveToFirst();
                    // With no rows, initialized is set so that the next key begins a new number.
                    if (cursor.getCount() == 0) {
                        // we got nothing
                        CalcActivity.showNotFound(activity);
                        activity.initialized = true;
                        cursor.close();
                        activity.trackLaunch();
                    } else {
                        // A single row is shown as the match even when its code only starts with
                        // the entry.
                        if (cursor.getCount() == 1) {
                            // we got one match, lets display it as found
                            final ENumber number = DbAdapter.fromCursor(cursor);
                            CalcActivity.showMatch(activity, number);
                            cursor.close();
                            // and this is then initialized
                            activity.initialized = true;
                            CalcActivity.updateDisplay(activity);
                            activity.trackLaunch();
                        } else {
                            // With several rows, a row whose code equals the entry is shown as the
                            // match. The others become suggestions holding only the characters
                            // after the first three, e.g. "1001" is listed as "1". initialized
                            // stays false here, so further keys extend the entry.
                            if (cursor.getCount() > 1) {
                                // we have something, lets put it into suggestions
                                final ArrayList suggestions = new ArrayList();
                                while (!cursor.isAfterLast()) {
                                    ENumber number = DbAdapter.fromCursor(cursor);
                                    // check if its the full match that we were found or just a suggestion
                                    if (number.code.equals(newValue)) {
                                        // we got the exact match
                                        CalcActivity.showMatch(activity, number);
                                    } else {
                                        suggestions.add(number.code.substring(3));
                                    }
                                    cursor.moveToNext();
                                }
                                cursor.close();
                                CalcActivity.showSuggestions(activity, suggestions);
                            }
                        }
                    }
                }
            }
        }
    }
}
