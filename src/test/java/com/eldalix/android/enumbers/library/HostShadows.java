/*
 * Replaces Robolectric's tab shadows so that the framework's own tab code runs. The tab classes
 * get shadows with no @Implementation methods, so their framework methods run unchanged. The chain
 * ActivityGroupShadow → ActivityShadow carries the parent handling to the tab screen classes as
 * well. The sandbox shadow answers a single static check.
 */
package com.eldalix.android.enumbers.library;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own shadows of the tab classes are fakes that never create a tab's activity. These
 * replace them, so that the real TabHost and LocalActivityManager code runs as on a phone.
 */
public final class HostShadows {

    /**
     * Extends ShadowViewGroup so the TabHost keeps the usual view-group shadow behaviour.
     */
    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    /**
     * Extends ActivityShadow so that tab screens also get its getParent and finish.
     */
    @Implements(ActivityGroup.class)
    public static class ActivityGroupShadow extends ActivityShadow {
    }

    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ActivityGroupShadow {
    }

    /**
     * A tab's activity has the tab screen as its parent, and finishing it finishes the tab screen.
     */
    @Implements(Activity.class)
    public static class ActivityShadow extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            // Reads the framework's own private parent field, which the tab screen sets for its
            // tabs' activities and which stays null for a top-level activity.
            return ReflectionHelpers.getField(realActivity, "mParent");
        }

        @Implementation
        protected void finish() {
            // A tab's finish finishes the tab screen. CalcTest relies on this when the licence
            // dialog's button closes the app.
            if (getParent() != null) {
                getParent().finish();
            } else {
                super.finish();
            }
        }
    }

    /**
     * No activity of the app is one of the SDK sandbox's.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class SandboxAuthorityShadow {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Always false, so no started intent is treated as a sandbox activity.
            return false;
        }
    }
}
