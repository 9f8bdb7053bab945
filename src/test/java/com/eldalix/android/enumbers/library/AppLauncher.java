/*
 * launch finds the launcher activity through the package manager instead of naming it, so every
 * test starts whatever the manifest declares. showTab reaches the activities that the tab screen
 * hosts. print walks the visible view tree depth first.
 */
package com.eldalix.android.enumbers.library;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does, with Robolectric as its host: Robolectric creates MyApp, the
 * manifest's launcher activity is started from its launcher intent and made visible, and the texts
 * that the screen shows are printed. Run by `mvn -q test -Dtest=AppLauncher`; the default test run
 * skips it. The tests start the app through launch() too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        print(launch().getWindow().getDecorView());
    }

    public static Activity launch() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity; the next line would then throw.
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so views report themselves as shown and can be clicked.
        return Robolectric.buildActivity(launcher, intent).setup().visible().get();
    }

    /**
     * Switches the tab screen to a tab and gives that tab's activity.
     */
    public static Activity showTab(Activity tabScreen, int index) {
        ((TabActivity) tabScreen).getTabHost().setCurrentTab(index);
        // The cast expects the launcher activity to be a TabActivity.
        return ((TabActivity) tabScreen).getCurrentActivity();
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
