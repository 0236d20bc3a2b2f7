// Stand-in for Google Play Billing 3.x (not served here): a Play Store that answers unpaid; only a test's own call puts a purchase in its store.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

    public interface PurchaseState {
        /**
         * The library also defines UNSPECIFIED_STATE as 0, but this stub has only these two
         * states.
         */
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String json;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        parsed = new JSONObject(json);
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return parsed.optString("orderId");
    }

    public String getPackageName() {
        return parsed.optString("packageName");
    }

    public String getSku() {
        return parsed.optString("productId");
    }

    public long getPurchaseTime() {
        return parsed.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return parsed.optString("token", parsed.optString("purchaseToken"));
    }

    public String getDeveloperPayload() {
        return parsed.optString("developerPayload");
    }

    public Object getAccountIdentifiers() {
        return null;
    }

    // As the real library: the JSON's purchaseState 4 is pending, anything else purchased.
    public int getPurchaseState() {
        return parsed.optInt("purchaseState", 0) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return parsed.optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return parsed.optBoolean("autoRenewing");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
