/*
 * Holds the views of one list row, so ElementAdapter looks them up only when the row is first
 * inflated and reuses them later through the row's tag.
 */
package com.eldalix.android.enumbers.library.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public TextView name;
    public TextView number;
    public TextView type;
    public TextView dangerLevel;
    public ImageView moreInfoIcon;
    public ImageView warningDangerIcon;
    public ImageView warningInfoIcon;
}
