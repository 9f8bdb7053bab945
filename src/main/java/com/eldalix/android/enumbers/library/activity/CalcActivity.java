/*
 * Hosts the E-number keypad and shows the lookup result. onCreate opens the database, gives every
 * key one shared KeypadClickListener and gives the result panel a DetailClickListener. The
 * listeners then drive the screen through the static helpers below. currentEntry is the state they
 * share: showMatch sets it and hideResult clears it, so a tap on the panel can tell whether there
 * is an entry to open. The database stays open from onCreate to onDestroy, and one analytics
 * session runs from onStart to onStop.
 */
package com.eldalix.android.enumbers.library.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.vending.licensing.LicenseChecker;
import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.BuildVariant;
import com.eldalix.android.enumbers.library.MyApp;
import com.eldalix.android.enumbers.library.data.DbAdapter;
import com.eldalix.android.enumbers.library.data.ENumber;

import java.util.ArrayList;

/**
 * The calculator: a keypad for E numbers, driven by KeypadClickListener. The fields are
 * package-private so that the listener classes in this package can reach them.
 */
public class CalcActivity extends Activity {

    /**
     * Holds the digits typed so far, without the E. Typing "140" and then "4" leaves "1404" here.
     */
    TextView numberText;
    // true once a lookup has finished, so the next key begins a new number
    boolean initialized;
    /**
     * The entry now shown in the result panel, or null when the panel is hidden. The detail click
     * relies on it being null whenever the panel is not shown.
     */
    ENumber currentEntry;
    /**
     * Open from onCreate to onDestroy, so the listeners can query it at any time while the
     * activity lives.
     */
    DbAdapter database;
    /**
     * The blinking cursor's frames, restarted through updateDisplay.
     */
    AnimationDrawable cursorAnimation;

    private View result;
    private TextView resultName;
    private TextView resultType;
    private TextView resultNumber;
    private TextView resultDangerLevel;
    private View resultMoreInfo;
    private View notFoundText;
    private TextView suggestionsText;

    @Override
    public void onStart() {
        super.onStart();
        // Each visible period of the screen is one analytics session; onStop ends the one started
        // here.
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
        setContentView(R.layout.calc_activity);

        database = new DbAdapter(getApplicationContext());
        // Must run before any key can be clicked, because the listeners query this adapter
        // directly.
        database.open();

        numberText = (TextView) findViewById(R.id.calc_numberText);
        // The cast expects the cursor image's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException at start.
        cursorAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.calc_cursor)).getDrawable();
        result = findViewById(R.id.calc_result);
        result.setOnClickListener(new DetailClickListener(this));
        resultName = (TextView) findViewById(R.id.calc_resultName);
        resultType = (TextView) findViewById(R.id.calc_resultType);
        resultNumber = (TextView) findViewById(R.id.calc_resultNumber);
        resultDangerLevel = (TextView) findViewById(R.id.calc_resultDangerLevel);
        resultMoreInfo = findViewById(R.id.calc_resultMoreInfo);
        notFoundText = findViewById(R.id.calc_notFound);
        suggestionsText = (TextView) findViewById(R.id.calc_suggestions);

        // One listener serves every key; the keypad is a table of rows of keys.
        final KeypadClickListener keypadListener = new KeypadClickListener(this);
        // Every child of the keypad must be a ViewGroup row. A key placed directly in the keypad
        // would fail this cast.
        final ViewGroup keypad = (ViewGroup) findViewById(R.id.calc_keypad);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            final ViewGroup row = (ViewGroup) keypad.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // Keys are told apart by the listener, not by separate listeners. The tests find
                // them by their tags, one character each, such as "1", "B" or "C".
                row.getChildAt(j).setOnClickListener(keypadListener);
            }
        }

        // Starts the cursor blink once, before anything has been typed.
        updateDisplay(this);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, after which no listener of this activity runs again.
        database.close();
        super.onDestroy();
    }

    /**
     * Brings the screen back to its empty state. hideResult also drops currentEntry, so a cleared
     * screen has no entry to open.
     */
    void resetDisplay() {
        numberText.setText("");
        hideResult(this);
        notFoundText.setVisibility(View.GONE);
        suggestionsText.setVisibility(View.GONE);
    }

    /**
     * Hides the result panel and drops currentEntry together, so a tap on the hidden panel never
     * opens a stale entry.
     */
    static void hideResult(CalcActivity activity) {
        activity.result.setVisibility(View.GONE);
        activity.currentEntry = null;
    }

    /**
     * Fills the result panel from one entry and makes it the current one. For code "140", the
     * number reads "E140" and the type text takes the type's name and colour from MyApp.
     */
    static void showMatch(CalcActivity activity, ENumber number) {
        activity.currentEntry = number;
        activity.resultName.setText(number.name);
        activity.resultType.setText(MyApp.getTypeName(number.type));
        activity.resultType.setTextColor(MyApp.getTypeColor(number.type));
        activity.resultNumber.setText("E" + number.code);
        // Formatted through R.string.danger_level, which gives "Danger level: 5" for level 5.
        activity.resultDangerLevel.setText(activity.getString(R.string.danger_level, number.dangerLevel));
        // INVISIBLE rather than GONE keeps the hint's space, so the panel's layout does not shift
        // between entries with and without detail.
        activity.resultMoreInfo.setVisibility(number.hasDetail ? View.VISIBLE : View.INVISIBLE);
        activity.result.setVisibility(View.VISIBLE);
    }

    /**
     * Only shows the message; resetDisplay is what hides it again.
     */
    static void showNotFound(CalcActivity activity) {
        activity.notFoundText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the rest of each longer code that starts with the typed number.
     */
    static void showSuggestions(CalcActivity activity, ArrayList suggestions) {
        // Each element is joined by its toString. For "140", the remaining digits ["0", "4"] of
        // 1400 and 1404 give "More: 0, 4".
        activity.suggestionsText.setText(activity.getString(R.string.calc_suggestions, TextUtils.join(", ", suggestions)));
        activity.suggestionsText.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the cursor's blink once numberText is laid out.
     */
    static void updateDisplay(CalcActivity activity) {
        // Posting runs the AnimationRunnable after the current message, by which time numberText
        // has been laid out.
        activity.numberText.post(new AnimationRunnable(activity));
    }

    void trackLaunch() {
        // A fixed event name, so every lookup counts as the same event.
        FlurryAgent.logEvent("Calculator lookup");
    }

    /**
     * Asks the store's licence service about this copy; LicenseCheckListener answers a refusal.
     */
    void startLicenseCheck() {
        // The answer comes later through the callback. A refusal shows LicenseCheckListener's
        // closing dialog, as pressing C does under test.
        new LicenseChecker(this, BuildVariant.licenseCode).checkAccess(new LicenseCheckListener(this));
    }
}
