// Stand-in for Adjust v5 (adjust-android, not served): told the outcome of a purchase verification.
package com.adjust.sdk;

public interface OnPurchaseVerificationFinishedListener {
    void onVerificationFinished(AdjustPurchaseVerificationResult result);
}
