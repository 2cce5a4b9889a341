/*
 * Adds two helpers used by PurchaseManager: a SKU details query that builds its parameters from a
 * type and a SKU list, and a success check.
 */
@file:JvmName("PurchaseManagerKt")

package nl.zalnefen.voicemail.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * Short-hand for [BillingClient.querySkuDetailsAsync].
 */
internal fun BillingClient.querySkuDetailsAsync(
    type: String,
    skus: List<String>,
    listener: SkuDetailsResponseListener
) {
    val params = SkuDetailsParams.newBuilder()
        .setSkusList(skus)
        .setType(type)
        .build()
    querySkuDetailsAsync(params, listener)
}

/**
 * A null result counts as not successful, and only the OK response code counts as successful.
 */
internal val BillingResult?.isSuccessful: Boolean
    get() = this != null && this.responseCode == BillingClient.BillingResponseCode.OK
