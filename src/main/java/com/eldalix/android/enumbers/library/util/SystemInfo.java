/*
 * Reports the running Android version from Build.VERSION: the API level as a number and the
 * release as a label. Neither method uses its Context.
 */
package com.eldalix.android.enumbers.library.util;

import android.content.Context;
import android.os.Build;

/**
 * The device's Android version.
 */
public final class SystemInfo {

    public static int getSystemCode(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemLabel(Context context) {
        return Build.VERSION.RELEASE;
    }
}
