/*
 * Reads the locale name once from a string resource at construction and hands back that stored
 * text on every later call.
 */
package com.eldalix.android.enumbers.library.util;

import android.content.Context;

import com.eldalix.android.enumbers.full.R;

/**
 * Contains current locale name
 */
public final class LocaleHolder {
    private final String localeName;

    public LocaleHolder(Context context) {
        localeName = context.getString(R.string.current_locale);
    }

    public final String getLocaleName() {
        return localeName;
    }
}
