/*
 * Stand-in for the store's licence service (see LicenseChecker): what it answers to.
 */
package com.google.android.vending.licensing;

/**
 * Lacks the library's allow and applicationError.
 */
public interface LicenseCheckerCallback {

    void dontAllow(int reason);
}
