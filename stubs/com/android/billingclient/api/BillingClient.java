// Stand-in for the Play Billing library (com.android.billingclient.api), which no registry serves here.
// A plain store on this device: it connects at once, offers details for every SKU asked (built from
// the SKU id: its period and a list price), and the account owns NO purchases, so every purchase flow
// ends as cancelled by the user. Only code in this package can change that, i.e. test code placed in
// com.android.billingclient.api: it adds to ownedPurchases (already bought) or flowPurchases (bought by
// the next purchase flow of that SKU) with new Purchase(sku, type, token, acknowledged). Main code
// never writes these lists, so nothing in the app can pass a Pro check.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    /** List price of one month of a SKU's period, in micros of PRICE_CURRENCY. */
    static final long MONTH_PRICE_MICROS = 1_990_000L;
    /** A one-time product costs this many months. */
    static final int ONE_TIME_PRODUCT_MONTHS = 24;
    static final String PRICE_CURRENCY = "EUR";

    /** Purchases the account owns. Written by test code only. */
    static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();
    /** Purchases that the next purchase flow of their SKU completes (and moves to ownedPurchases). Test code only. */
    static final List<Purchase> flowPurchases = new CopyOnWriteArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected = false;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        if (!connected) {
            main.post(() -> detailsListener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            String period = SkuType.SUBS.equals(params.type) ? periodOf(sku) : "";
            details.add(new SkuDetails(sku, params.type, MONTH_PRICE_MICROS * monthsOf(period), PRICE_CURRENCY, period));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * Answers on the PurchasesUpdatedListener: ITEM_ALREADY_OWNED for an owned SKU, OK with the purchase
     * for a SKU in flowPurchases, else USER_CANCELED without purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return disconnected();
        if (params.skuDetails == null) return result(BillingResponseCode.DEVELOPER_ERROR, "No SKU details given");
        String sku = params.skuDetails.getSku();
        if (find(ownedPurchases, sku) != null) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned"), null));
        } else {
            Purchase bought = find(flowPurchases, sku);
            if (bought != null) {
                flowPurchases.remove(bought);
                ownedPurchases.add(bought);
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(bought)));
            } else {
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Not purchased"), null));
            }
        }
        return result(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(@SkuType String type) {
        if (!connected) return new Purchase.PurchasesResult(disconnected(), null);
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), ofType(type));
    }

    public void queryPurchaseHistoryAsync(@SkuType String type, PurchaseHistoryResponseListener historyListener) {
        if (!connected) {
            main.post(() -> historyListener.onPurchaseHistoryResponse(disconnected(), null));
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : ofType(type)) records.add(new PurchaseHistoryRecord(purchase));
        main.post(() -> historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult answer = disconnected();
        if (connected) {
            answer = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledge();
                    answer = result(BillingResponseCode.OK, "");
                }
            }
        }
        BillingResult finalAnswer = answer;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(finalAnswer));
    }

    private static List<Purchase> ofType(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) if (purchase.skuType.equals(type)) list.add(purchase);
        return list;
    }

    private static Purchase find(List<Purchase> purchases, String sku) {
        for (Purchase purchase : purchases) if (purchase.getSku().equals(sku)) return purchase;
        return null;
    }

    /** The period named in a subscription SKU id: "semiannual…" six months, "annual…"/"yearly" a year, else a month. */
    static String periodOf(String sku) {
        String id = sku.toLowerCase(Locale.ROOT);
        if (id.contains("semiannual")) return "P6M";
        if (id.contains("annual") || id.contains("anual") || id.contains("year")) return "P1Y";
        return "P1M";
    }

    private static int monthsOf(String period) {
        switch (period) {
            case "P1M": return 1;
            case "P6M": return 6;
            case "P1Y": return 12;
            default: return ONE_TIME_PRODUCT_MONTHS;
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection first");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
