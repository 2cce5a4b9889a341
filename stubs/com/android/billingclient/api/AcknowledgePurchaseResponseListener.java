// Stand-in for the Play Billing library (com.android.billingclient.api), which no registry serves here.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
