// Stand-in for the Play Billing library (com.android.billingclient.api), which no registry serves here:
// a response code with its message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(@BillingClient.BillingResponseCode int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @BillingClient.BillingResponseCode
    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
