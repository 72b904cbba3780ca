// Stand-in for Play Billing's purchase record (com.android.billingclient.api.Purchase). Only a
// test creates one (see BillingClient.setTestPurchase); the app never receives one otherwise.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }

    /** The answer to queryPurchases: the result and the purchases not yet consumed. */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String orderId;
    private final String sku;
    private final String purchaseToken;

    /** For tests: a paid, not yet acknowledged purchase of one product. */
    public Purchase(String orderId, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        // Always PURCHASED in this stub, unlike Play Billing, whose Purchase reads the state from
        // the purchase data and can also report PENDING.
        return PurchaseState.PURCHASED;
    }

    /** Consumed purchases leave the owned list, so a purchase the app sees is never acknowledged. */
    public boolean isAcknowledged() {
        return false;
    }

}
