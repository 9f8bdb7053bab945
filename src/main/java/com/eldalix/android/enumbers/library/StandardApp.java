package com.eldalix.android.enumbers.library;

import android.app.Application;

/**
 * The parent application class
 */
public class StandardApp extends Application {
}
