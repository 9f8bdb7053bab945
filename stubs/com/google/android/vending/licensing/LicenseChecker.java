/*
 * Stand-in for the store's licence service, which no registry here serves and no machine here can
 * reach: it always answers that this copy is not licensed.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public final class LicenseChecker {

    private static final int NOT_LICENSED = 1;

    public LicenseChecker(Context context, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        // Answers before returning, unlike the library, which answers asynchronously.
        callback.dontAllow(NOT_LICENSED);
    }
}
