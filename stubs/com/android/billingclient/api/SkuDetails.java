// Stand-in for the Play Billing library (com.android.billingclient.api), which no registry serves here:
// the store's details of one SKU, built from the SKU id (see BillingClient for the price).
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String subscriptionPeriod;

    SkuDetails(String sku, @BillingClient.SkuType String type, long priceAmountMicros, String priceCurrencyCode,
               String subscriptionPeriod) {
        this.sku = sku;
        this.type = type;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    /** The price as text in the currency, e.g. "€1.99". */
    public String getPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(priceCurrencyCode));
        return format.format(priceAmountMicros / 1_000_000.0);
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** ISO 8601 period of a subscription ("P1M", "P6M", "P1Y"), empty for a one-time product. */
    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
