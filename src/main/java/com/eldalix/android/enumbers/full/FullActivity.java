/*
 * Activity whose creation only runs the standard Activity setup and adds nothing of its own.
 */
package com.eldalix.android.enumbers.full;

import android.app.Activity;
import android.os.Bundle;

public class FullActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
