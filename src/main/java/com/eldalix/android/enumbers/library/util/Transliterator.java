/*
 * Maps each character of a string through a diacritic table, keeps characters the table lacks, and
 * lowercases the result with English rules.
 */
package com.eldalix.android.enumbers.library.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Transliterator {

    private static final Map diacriticMap = new DiacriticMap();
    private static final Map cache = new HashMap<String, String>();

    /**
     * Replaces accented letters by plain ones and lowercases the result.
     */
    public static String transliterate(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int len = source.length();

        for (int i = 0; i < len; i++) {
            // The char is boxed to a Character for the lookup, and a char with no entry is copied
            // unchanged.
            String s = (String) diacriticMap.get(source.charAt(i));
            if (s != null) {
                sb.append(s);
            } else {
                sb.append(source.charAt(i));
            }
        }
        // Locale.ENGLISH keeps lowercasing independent of the device locale, which avoids rules
        // such as Turkish dotless i.
        return sb.toString().toLowerCase(Locale.ENGLISH);

    }

}
