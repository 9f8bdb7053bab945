/*
 * Drives the calculator tab through its keypad the way a user would. Before each test the app's
 * tab screen is launched and its current tab is taken as the calculator. press clicks keys found
 * by their tags, one character each, and shown and text read the calculator's views. The cases
 * cover a lookup with suggestions, extending a number, a number that is not found, backspace,
 * clear with the licence refusal, and opening a detail from the result.
 */
package com.eldalix.android.enumbers.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tab screen and its calculator tab, its keypad clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class CalcTest {

    private Activity tabs;
    private CalcActivity calc;

    @Before
    public void launch() throws Exception {
        tabs = AppLauncher.launch();
        // The tab screen opens on tab 0, so the current activity is the calculator.
        calc = (CalcActivity) ((MyTabActivity) tabs).getCurrentActivity();
    }

    @Test
    public void tabScreenOpensOnTheCalculatorAndSwitchesTabs() {
        assertEquals(0, ((MyTabActivity) tabs).getTabHost().getCurrentTab());
        assertTrue(AppLauncher.showTab(tabs, 1) instanceof MyListActivity);
        assertTrue(AppLauncher.showTab(tabs, 2) instanceof InfoActivity);
        assertTrue(AppLauncher.showTab(tabs, 0) instanceof CalcActivity);
    }

    @Test
    public void threeDigitsLookTheNumberUp() {
        // Three digits are enough to look a number up. "140" also has longer codes 1400 and 1404,
        // so their remaining digits are offered as "0, 4".
        press("140");
        assertTrue(shown(R.id.calc_result));
        assertEquals("Chlorophylls and chlorophyllins", text(R.id.calc_resultName));
        assertEquals("E140", text(R.id.calc_resultNumber));
        assertEquals("Colours", text(R.id.calc_resultType));
        assertEquals(calc.getColor(R.color.type_1), ((TextView) calc.findViewById(R.id.calc_resultType)).getCurrentTextColor());
        assertTrue(shown(R.id.calc_suggestions));
        assertEquals("More: 0, 4", text(R.id.calc_suggestions));

        // A fourth digit extends the same number to 1404. No longer code starts with it, so the
        // suggestions hide.
        press("4");
        assertEquals("1404", text(R.id.calc_numberText));
        assertEquals("Oxidised starch", text(R.id.calc_resultName));
        assertFalse(shown(R.id.calc_suggestions));

        // C clears, then "111" matches nothing: the not-found message shows and the result hides.
        press("C111");
        assertTrue(shown(R.id.calc_notFound));
        assertFalse(shown(R.id.calc_result));
        // After a finished lookup, the next digit starts a new number. The text is "2", not
        // "1112".
        press("2");
        assertEquals("2", text(R.id.calc_numberText));
        assertFalse(shown(R.id.calc_notFound));
    }

    @Test
    public void backspaceRemovesADigitAndClearAsksForTheLicence() {
        // B removes the last digit, "100" becomes "10", and a two-digit number shows no result.
        press("100B");
        assertEquals("10", text(R.id.calc_numberText));
        assertFalse(shown(R.id.calc_result));

        // Shown dialogs are counted before C, so the assertion counts only the dialog that C
        // causes.
        final int dialogs = ShadowDialog.getShownDialogs().size();
        press("C");
        assertEquals("", text(R.id.calc_numberText));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(calc.getString(R.string.calc_not_licensed), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the message that the dialog's button posts, which finishes
        // the calculator and, through its parent, the tab screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void tappingAShownEntryWithADetailOpensIt() {
        // A tap before any lookup and a tap on E100, which has no detail, must both start nothing.
        calc.findViewById(R.id.calc_result).performClick();
        press("100");
        calc.findViewById(R.id.calc_result).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // E102 has a detail, so the tap starts DetailActivity with the shown entry's id.
        press("C102");
        calc.findViewById(R.id.calc_result).performClick();
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(calc.currentEntry.id, intent.getLongExtra("id", -1));
    }

    private void press(String keys) {
        for (char key : keys.toCharArray()) {
            // Keys are found by tag anywhere under the decor view; a character without a key gives
            // null and a NullPointerException.
            calc.getWindow().getDecorView().findViewWithTag(String.valueOf(key)).performClick();
        }
    }

    private boolean shown(int id) {
        return calc.findViewById(id).isShown();
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }
}
