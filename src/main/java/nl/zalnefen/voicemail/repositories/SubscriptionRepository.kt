/*
 * Calls three Firebase callable functions and exposes them as RxJava types. Each request object is
 * turned into a map by serializeToMap. Errors from a function reach the subscriber as onError, and
 * only fetchActiveSubscriptionSku reads the function's answer.
 */
package nl.zalnefen.voicemail.repositories

import com.android.billingclient.api.Purchase
import com.google.firebase.functions.FirebaseFunctions
import durdinapps.rxfirebase2.RxFirebaseFunctions
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import nl.zalnefen.voicemail.data.model.billing.PurchaseHistoryItem
import nl.zalnefen.voicemail.data.model.firebasecloud.GetSubscriptionRequestData
import nl.zalnefen.voicemail.data.model.firebasecloud.UpdateSubscriptionRequestModel
import nl.zalnefen.voicemail.utils.serializeToMap

/**
 * The user's subscription as the backend keeps it, through its callable functions.
 */
class SubscriptionRepository @Inject constructor(private val firebaseFunctions: FirebaseFunctions) {

    /**
     * Emits the SKU of the active subscription; fails when the answer holds none.
     */
    fun fetchActiveSubscriptionSku(): Single<String> = RxFirebaseFunctions
        .getHttpsCallable(firebaseFunctions, "getSubscription", GetSubscriptionRequestData(PLATFORM).serializeToMap())
        .map { result ->
            (result.data as? Map<*, *>)?.get("subscription") as? String
                ?: throw IllegalStateException("getSubscription answered without a subscription")
        }

    /**
     * Sends the platform and the new SKU. ignoreElement drops the function's answer, so completion
     * only means the call succeeded.
     */
    fun updateSubscription(sku: String): Completable = RxFirebaseFunctions
        .getHttpsCallable(firebaseFunctions, "updateSubscription", UpdateSubscriptionRequestModel(PLATFORM, sku).serializeToMap())
        .ignoreElement()

    /**
     * Sends only the order id, purchase time and SKU of the purchase, without PLATFORM.
     */
    fun addPurchaseHistory(purchase: Purchase): Completable = RxFirebaseFunctions
        .getHttpsCallable(
            firebaseFunctions, "addSubscriptionHistory",
            PurchaseHistoryItem(purchase.orderId, purchase.purchaseTime, purchase.sku).serializeToMap()
        )
        .ignoreElement()

    companion object {
        // Sent as the platform with the getSubscription and updateSubscription requests.
        private const val PLATFORM = "android"
    }
}
