/*
 * Stand-in for the Flurry analytics service, which no registry here serves: it sends nothing and
 * records the sessions and events that the app reports in the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * The apiKey is ignored here, while Flurry uses it to identify the app.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started: " + context.getClass().getName());
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended: " + context.getClass().getName());
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "event: " + eventId);
    }
}
