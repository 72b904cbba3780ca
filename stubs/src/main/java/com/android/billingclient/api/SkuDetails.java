// Stand-in for Play Billing's product details (com.android.billingclient.api.SkuDetails): the
// product id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * Built from the product id alone, unlike Play Billing, whose public constructor parses a JSON
     * string that holds the price, title and type.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
