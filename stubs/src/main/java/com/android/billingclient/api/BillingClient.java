// Stand-in for Play Billing's client (com.android.billingclient.api.BillingClient). It connects,
// and it describes any product asked for, but it answers unpaid: the purchase screen is closed
// without paying (USER_CANCELED), unless a test has first set the purchase that the next flow
// completes (setTestPurchase). A set purchase is used once; it and the purchases owned belong to
// the running app, so a new app (each test gets one) starts with none. A completed purchase is
// owned until it is consumed. Results reach the app on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final int ITEM_NOT_OWNED = 8;

    /** Purchases made and not yet consumed; they belong to the user, not to one client. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static Purchase testPurchase;
    /** The app the set purchase and the owned purchases belong to. */
    private static Object app;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks, while Play Billing's build() throws IllegalArgumentException when
         * no listener was set or enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Test hook (the app never calls it): the next purchase flow for this purchase's product is
     * paid and reports this purchase. Null clears it.
     */
    public static synchronized void setTestPurchase(Purchase purchase) {
        forRunningApp();
        testPurchase = purchase;
    }

    /** Drops what belongs to an app that is no longer the running one. */
    private static synchronized void forRunningApp() {
        Object running = ActivityThread.currentApplication();
        if (running != app) {
            app = running;
            testPurchase = null;
            owned.clear();
        }
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, while the library binds to
     * the Play Store service and can fail to connect or lose the connection.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * skuType is ignored and every owned purchase comes back, while Play Billing returns only
     * purchases of the asked type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            forRunningApp();
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(owned));
        }
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> details = new ArrayList<>();
                // Every id asked for gets a SkuDetails, while Play Billing leaves out products
                // that are not set up for the app.
                for (String sku : params.skus) {
                    details.add(new SkuDetails(sku));
                }
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /** Opens the purchase screen; how it closes comes later through the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Purchase paid = null;
                synchronized (BillingClient.class) {
                    forRunningApp();
                    if (testPurchase != null && testPurchase.getSku().equals(params.skuDetails.getSku())) {
                        paid = testPurchase;
                        testPurchase = null;
                        owned.add(paid);
                    }
                }
                if (paid != null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(paid));
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Consumes an owned purchase; a token of no owned purchase is refused. */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int code = ITEM_NOT_OWNED;
                synchronized (BillingClient.class) {
                    forRunningApp();
                    for (Purchase purchase : owned) {
                        if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                            owned.remove(purchase);
                            code = BillingResponseCode.OK;
                            break;
                        }
                    }
                }
                responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
            }
        });
    }
}
