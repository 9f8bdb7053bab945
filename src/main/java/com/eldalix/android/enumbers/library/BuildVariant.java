/*
 * Chooses product, build and number codes from the running app's package name through one chain of
 * checks in the constructor, where the first match wins. The lite check accepts any package name
 * that contains the lite name, while the other checks need an exact match. licenseCode is static
 * and shared, so it holds whatever the latest construction left there.
 */
package com.eldalix.android.enumbers.library;

import android.content.Context;

/**
 * Product and build codes chosen by the package name of the installed app.
 */
public final class BuildVariant {

    /**
     * License code of the build.
     */
    public static String licenseCode = "";

    private final int productCode;
    private final int buildCode;
    private final int buildNumber;
    private final boolean legacyMode = false;

    private static boolean initialized = false;

    public BuildVariant(Context context) {
        String packageName = context.getPackageName();

        // This uses contains rather than equals, so any longer name that includes this text also
        // lands in this branch before the later checks run.
        if (packageName.contains("com.eldalix.android.enumbers.lite")) { // LITE
            productCode = 129;
            buildCode = 876;
            buildNumber = 543;
            licenseCode = "";
        } else if (packageName.equals("com.eldalix.android.enumbers.trial")) { // TRIAL
            productCode = 135;
            buildCode = 876;
            buildNumber = 543;
            licenseCode = "";
        } else if (packageName.equals("com.eldalix.android.enumbers.triala")) { // TRIAL + Ads
            productCode = 135;
            buildCode = 876;
            buildNumber = 544;
            licenseCode = "";
        } else if (packageName.equals("com.eldalix.android.enumbers.beta")) { // BETA
            productCode = 124;
            buildCode = 876;
            buildNumber = 542;
            licenseCode = "";
        } else if (packageName.equals("com.eldalix.android.enumbers.full")) { // FULL
            productCode = 126;
            buildCode = 878;
            buildNumber = 543;
            licenseCode = "YOUR_LICENSE_CODE";
        } else if (packageName.equals("com.eldalix.android.enumbers.fulla")) { // FULL + Ads
            productCode = 126;
            buildCode = 876;
            buildNumber = 544;
        } else if (packageName.equals("com.eldalix.android.enumbers.promo")) { // PROMO
            productCode = 136;
            buildCode = 877;
            buildNumber = 542;
            licenseCode = "";
        } else { // any other package
            productCode = 135;
            buildCode = 876;
            buildNumber = 543;
            licenseCode = "";
        }
    }

    public final int getProductCode() {
        return productCode;
    }

    public final int getBuildCode() {
        return buildCode;
    }

    public final int getBuildNumber() {
        return buildNumber;
    }

}
