// Stand-in for Google Play Billing 3.x (not served here): a Play Store that answers unpaid; only a test's own call puts a purchase in its store.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Unlike Play Billing, a null token is not rejected here.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
