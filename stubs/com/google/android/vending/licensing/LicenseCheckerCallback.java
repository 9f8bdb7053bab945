package com.google.android.vending.licensing;

/**
 * Stand-in for the store's licence service (see LicenseChecker): what it answers to.
 */
public interface LicenseCheckerCallback {

    void dontAllow(int reason);
}
