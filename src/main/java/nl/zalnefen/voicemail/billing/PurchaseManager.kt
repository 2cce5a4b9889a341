/*
 * Connects to the Play Billing client, loads SKU details, current purchases and subscription
 * purchase history, and reports progress through LiveData. Control starts in start(), whose
 * connection callback onBillingSetupFinished launches the two SKU detail queries, the history
 * query and both purchase queries; each answer sets one of five flags that _ready combines. The
 * purchase methods need details already cached in the details set, so they do nothing until the
 * SUBS or INAPP query has answered. Purchase results come back through onPurchasesUpdated, and
 * unacknowledged purchases are acknowledged before they join the purchases set and are posted as
 * events.
 */
package nl.zalnefen.voicemail.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import nl.zalnefen.voicemail.billing.model.Product
import nl.zalnefen.voicemail.billing.model.ProductDetails
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.billing.model.SubscriptionDetails
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.ui.base.Event
import timber.log.Timber

class PurchaseManager(
    context: Context,
    billingClient: BillingClient? = null,
    private val analyticsPreferences: AnalyticsPreferences
) : PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {

    //=============================================================
    //    PROPERTIES
    //=============================================================

    internal val billingClient: BillingClient = billingClient ?: BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(this)
        .build()

    /**
     * Becomes true only after a successful setup has issued the history and purchase queries, and
     * nothing in this class sets it back to false.
     */
    var requestedPurchases = false
        private set

    /**
     * Makes start() run once per instance: nothing in this class resets this flag, so calling
     * start() again after onBillingServiceDisconnected does not reconnect.
     */
    private var started = false
    private val _subscriptionDetailsReady = MutableLiveData<Boolean>()
    private val _productDetailsReady = MutableLiveData<Boolean>()
    private val _purchasesReady = MutableLiveData<Boolean>()
    private val _clientReady = MutableLiveData<Boolean>()
    private val _purchaseHistoryReady = MutableLiveData<Boolean>()
    /**
     * Emits true once all five flags are true, and emits false afterwards if any flag turns false,
     * for example when _clientReady is posted false on a disconnect.
     */
    private val _ready =
        MultiConditionMediatorLiveData(_clientReady, _purchasesReady, _subscriptionDetailsReady, _productDetailsReady, _purchaseHistoryReady)
    private val _results = MutableLiveData<BillingResult>()
    /**
     * These two are internal rather than private, so other code in the module can post to them as
     * well.
     */
    internal val _purchaseAcknowledgements = MutableLiveData<Event<Purchase>>()
    internal val _purchasesUpdated = MutableLiveData<Event<List<Purchase>>>()
    private val _usedTrial = MutableLiveData<Boolean>()

    val ready: LiveData<Boolean> = _ready
    val usedTrial: LiveData<Boolean> = _usedTrial

    val results: LiveData<BillingResult> = _results
    val purchaseAcknowledgements: LiveData<Event<Purchase>> = _purchaseAcknowledgements
    val purchasesUpdated: LiveData<Event<List<Purchase>>> = _purchasesUpdated

    /**
     * Receives only PURCHASED purchases that are already acknowledged, either straight from
     * queryPurchases or after a successful acknowledgement.
     */
    val purchases: MutableSet<Purchase> = mutableSetOf()
    /**
     * Both the SUBS and INAPP detail queries add to this one set, and both getDetails overloads
     * search it by sku.
     */
    private val details: MutableSet<SkuDetails> = mutableSetOf()


    //=============================================================
    //    METHODS
    //=============================================================

    fun start() {
        if (started) return
        started = true
        billingClient.startConnection(this)
    }

    /**
     * Returns null until a details query has returned an entry with the same sku, for example
     * before setup has finished.
     */
    fun getDetails(subscription: Subscription): SubscriptionDetails? {
        val skuDetails = details.firstOrNull { it.sku == subscription.sku }
        return if (skuDetails != null) {
            SubscriptionDetails(subscription, skuDetails)
        } else {
            null
        }
    }

    fun getDetails(product: Product): ProductDetails? {
        val skuDetails = details.firstOrNull { it.sku == product.sku }
        return if (skuDetails != null) {
            ProductDetails(product, skuDetails)
        } else {
            null
        }
    }

    /**
     * Without cached details no billing flow is launched and no result is posted; when a flow does
     * run, its outcome reaches onPurchasesUpdated through the listener registered on the client
     * builder.
     */
    fun purchase(activity: Activity, product: Product) {
        val builder = BillingFlowParams.newBuilder()
        val skuDetails = getDetails(product)?.skuDetails
        if (skuDetails != null) {
            val params = builder
                .setSkuDetails(skuDetails)
                .build()
            billingClient.launchBillingFlow(activity, params)
        }
    }

    fun purchase(activity: Activity, subscription: Subscription) {
        val builder = BillingFlowParams.newBuilder()
        val skuDetails = getDetails(subscription)?.skuDetails
        if (skuDetails != null) {
            val params = builder
                .setSkuDetails(skuDetails)
                .build()
            billingClient.launchBillingFlow(activity, params)
        }
    }

    /**
     * Calls the client's queryPurchases directly and gets the result back in the same call; on
     * failure it logs and posts the result but leaves _purchasesReady unset.
     */
    private fun queryPurchases(@BillingClient.SkuType type: String) {
        val purchasesResult = billingClient.queryPurchases(type)
        if (!purchasesResult.billingResult.isSuccessful) {
            Timber.e("queryPurchases: responseCode=${purchasesResult.billingResult.responseCode}")
        } else {
            // Example: acknowledged PURCHASED A, unacknowledged PURCHASED B and PENDING C give A
            // added here, B added later in its acknowledgement callback, and C not added by either
            // path.
            val validPurchases = verifyPurchases(purchasesResult.purchasesList ?: listOf())
            purchases.addAll(validPurchases)
            val purchasesList = purchasesResult.purchasesList ?: return
            acknowledgePendingPurchases(purchasesList)
            _purchasesReady.postValue(true)
        }
        _results.postValue(purchasesResult.billingResult)
    }

    private fun verifyPurchases(purchaseList: List<Purchase>): List<Purchase> {
        return purchaseList.filter { purchase ->
            purchase.isAcknowledged
                    && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        }
    }

    /**
     * Starts one acknowledgement request per unacknowledged PURCHASED purchase; each callback
     * reports through onAcknowledgePurchaseResponse, and only on success stores the purchase and
     * posts it as an acknowledgement event and as a one-item update.
     */
    private fun acknowledgePendingPurchases(purchases: List<Purchase>) {
        purchases.filter { purchase ->
            !purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        }.forEach { purchase ->
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
                onAcknowledgePurchaseResponse(billingResult)
                if (billingResult.isSuccessful) {
                    this.purchases.add(purchase)
                    _purchaseAcknowledgements.postValue(Event(purchase))
                    _purchasesUpdated.postValue(Event(listOf(purchase)))
                }
            }
        }
    }

    // Called when a connection to the Google Play Billing service is lost or when a
    // connection could not be established.
    override fun onBillingServiceDisconnected() {
        // After readiness has been reached, this makes ready emit false.
        _clientReady.postValue(false)
    }

    // Called to notify that setup is complete.
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (!billingResult.isSuccessful) {
            _clientReady.postValue(false)
            Timber.e("onBillingSetupFinished: responseCode=${billingResult.responseCode}")
        } else {

            // Both detail listeners set their flag before checking the result, so a flag means the
            // query answered, even if it failed or returned nothing.
            billingClient.querySkuDetailsAsync(
                BillingClient.SkuType.SUBS,
                Subscription.skus.toList(),
                SkuDetailsResponseListener { billingResult, skuDetailsList ->
                    _subscriptionDetailsReady.postValue(true)
                    onSkuDetailsResponse(billingResult, skuDetailsList)
                }
            )
            billingClient.querySkuDetailsAsync(
                BillingClient.SkuType.INAPP,
                Product.skus.toList(),
                SkuDetailsResponseListener { billingResult, skuDetailsList ->
                    _productDetailsReady.postValue(true)
                    onSkuDetailsResponse(billingResult, skuDetailsList)
                }
            )

            // The history query and the two detail queries answer through callbacks, while the two
            // queryPurchases calls finish before _clientReady is posted.
            queryPurchaseHistory()
            queryPurchases(BillingClient.SkuType.SUBS)
            queryPurchases(BillingClient.SkuType.INAPP)

            requestedPurchases = true

            _clientReady.postValue(true)
        }
        // Posted in both branches, after the error log on failure or after all queries were issued
        // on success.
        _results.postValue(billingResult)
    }

    fun queryPurchaseHistory() {
        // The response code is ignored: a null list gives usedTrial false, and
        // _purchaseHistoryReady is set in every case.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { _, list ->
            val usedTrial = list?.any { record ->
                record.sku == Subscription.PRO_MONTHLY_TRIAL.sku
            } ?: false
            _usedTrial.postValue(usedTrial)
            _purchaseHistoryReady.postValue(true)
        }
    }

    // Called to notify that an asynchronous query operation completed.
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        if (!billingResult.isSuccessful) {
            Timber.e("onSkuDetailsResponse: responseCode=${billingResult.responseCode}")
        } else {
            // A successful response with a null list returns here, so _results is not posted for
            // it.
            details.addAll(skuDetailsList ?: return)
        }
        _results.postValue(billingResult)
    }

    // Called to notify that an asynchronous purchases update operation completed.
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Counted before the success check, so a cancelled flow also increments the counter.
        registerPurchaseAttempt(billingResult.responseCode)
        if (!billingResult.isSuccessful) {
            Timber.e("onPurchasesUpdated: responseCode=${billingResult.responseCode}")
        } else {
            // On success with a null list this returns before posting to _results or
            // _purchasesUpdated.
            acknowledgePendingPurchases(purchases ?: return)
        }
        _results.postValue(billingResult)
        if (purchases != null) {
            // Posts the whole list as soon as it arrives, while the acknowledgement callbacks
            // started above later post each newly acknowledged purchase again as a one-item event.
            _purchasesUpdated.postValue(Event(purchases))
        }
    }

    private fun registerPurchaseAttempt(responseCode: Int) {
        // Only count purchase attempts that are successful or that have been cancelled by the user.
        if (responseCode == BillingClient.BillingResponseCode.OK
            || responseCode == BillingClient.BillingResponseCode.USER_CANCELED
        ) {
            // Only OK and USER_CANCELED add one to the stored counter; every other response code
            // leaves it unchanged.
            analyticsPreferences.purchaseAttemptsCount.value += 1
        }
    }

    // Called to notify that an asynchronous acknowledge purchases operation completed.
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (!billingResult.isSuccessful) {
            Timber.e("onAcknowledgePurchaseResponse: responseCode=${billingResult.responseCode}")
        } else {
            // Failed acknowledgements are only logged, so _results receives only successful
            // acknowledgement results.
            _results.postValue(billingResult)
        }
    }

}
