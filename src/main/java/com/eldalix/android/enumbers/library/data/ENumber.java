/*
 * Holds one additive as one row of DbAdapter's query gives it. The screens read and write its
 * public fields directly; it has no behaviour.
 */
package com.eldalix.android.enumbers.library.data;

/**
 * One additive as read by DbAdapter.fromCursor.
 */
public final class ENumber {
    /**
     * The enumbers row's _id; it is what the detail screen receives as its "id" extra.
     */
    public long id;
    // Without the E, for example "100" or "1400".
    public String code;
    // In the language it was read in.
    public String name;
    // 1 to 5, see MyApp.getTypeName
    public int type;
    // 1 to 5, 5 is the most dangerous
    public int dangerLevel;
    public boolean warningDanger;
    public boolean warningInfo;
    /**
     * True when the entry has detail text in the language it was read in. Only then does a tap
     * open the detail screen.
     */
    public boolean hasDetail;
}
