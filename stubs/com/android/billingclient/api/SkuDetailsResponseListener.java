// Stand-in for the Play Billing library (com.android.billingclient.api), which no registry serves here.
package com.android.billingclient.api;

import androidx.annotation.Nullable;
import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList);
}
