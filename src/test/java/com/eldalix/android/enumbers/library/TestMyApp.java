/*
 * Prepares the Robolectric host before MyApp's own start. It gives the package a signature and
 * clears ACRA's stored application so ACRA can be set up again, then runs MyApp.onCreate.
 */
package com.eldalix.android.enumbers.library;

import android.content.pm.Signature;

import org.acra.ACRA;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of the start, which Robolectric runs in place of MyApp: a phone gives every
 * installed package a signature and Robolectric none, and ACRA, which keeps the app in a static,
 * is set up anew for each test.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("00")};
        ReflectionHelpers.setStaticField(ACRA.class, "mApplication", null);
        // Runs last, after both changes, so MyApp's start sees them.
        super.onCreate();
    }
}
