// Stand-in for Google Play Billing 3.x (not served here): a Play Store that answers unpaid; only a test's own call puts a purchase in its store.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
