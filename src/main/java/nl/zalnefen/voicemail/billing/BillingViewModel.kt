/*
 * Keeps the app's pro status and stored subscription in step with what the billing purchase
 * manager reports, and records completed purchases. Purchase updates from the manager, or a
 * delayed check, run handleProStatus on an IO thread, which combines owned store SKUs with a
 * legacy lifetime flag from the user account and then reconciles the repository's active SKU. The
 * purchase methods stash analytics data in pendingPurchaseData, which addPurchaseHistory later
 * reads when an acknowledgement event arrives. Observers are attached forever in init and must be
 * removed in onCleared.
 */
package nl.zalnefen.voicemail.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.android.billingclient.api.Purchase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.PurchaseAction
import nl.zalnefen.voicemail.billing.model.Product
import nl.zalnefen.voicemail.billing.model.Subscription
import nl.zalnefen.voicemail.data.manager.UserManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.purchase.PurchaseData
import nl.zalnefen.voicemail.repositories.SubscriptionRepository
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.utils.NetworkUtils
import nl.zalnefen.voicemail.utils.analytics.PageName
import timber.log.Timber

class BillingViewModel @Inject constructor(
    private val preferences: Preferences,
    private val userManager: UserManager,
    val purchaseManager: PurchaseManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {

    /**
     * Reacts to a purchase update only the first time its event content is read, so a redelivered
     * event does not start another status check.
     */
    private val purchaseObserver = Observer<Event<List<Purchase>>> {
        if (it.getContentIfNotHandled() != null) {
            handleProStatus()
        }
    }

    /**
     * Consumes each acknowledgement event once and hands the purchase on for analytics and history
     * recording.
     */
    private val addPurchaseHistoryObserver = Observer<Event<Purchase>> {
        it.getContentIfNotHandled()?.let { purchase ->
            addPurchaseHistory(purchase)
        }
    }
    /**
     * Set while handleProStatus is working and cleared by both of its completion callbacks, so
     * overlapping checks return early instead of running twice.
     */
    private var updating = false
    /**
     * Filled by the purchase methods and read when the matching acknowledgement arrives; it is not
     * cleared after use.
     */
    private var pendingPurchaseData: PurchaseData? = null

    init {
        startObserving()
    }

    /**
     * Lets callers feed events straight into the same handlers that the manager's data streams
     * drive.
     */
    fun invokePurchaseObserver(event: Event<List<Purchase>>) {
        purchaseObserver.onChanged(event)
    }

    fun invokeAddPurchaseHistoryObserver(event: Event<Purchase>) {
        addPurchaseHistoryObserver.onChanged(event)
    }

    /**
     * observeForever is not tied to a lifecycle, so these registrations stay active until
     * stopObserving runs.
     */
    private fun startObserving() {
        purchaseManager.purchaseAcknowledgements.observeForever(addPurchaseHistoryObserver)
        purchaseManager.purchasesUpdated.observeForever(purchaseObserver)
    }

    private fun stopObserving() {
        purchaseManager.purchaseAcknowledgements.removeObserver(addPurchaseHistoryObserver)
        purchaseManager.purchasesUpdated.removeObserver(purchaseObserver)
    }

    /**
     * Posts to the main looper and waits DELAY_CHECK_PRO_STATUS milliseconds (one second) before
     * running the check.
     */
    fun handleProStatusDelayed() {
        Handler(Looper.getMainLooper()).postDelayed(
            { handleProStatus() },
            DELAY_CHECK_PRO_STATUS
        )
    }

    private fun handleProStatus() {
        Completable
            .create {
                // Nothing is checked until purchases have been requested, and nothing is checked
                // without a network connection.
                if (!purchaseManager.requestedPurchases || updating || !NetworkUtils.isNetworkAvailable()) {
                    it.onComplete()
                    return@create
                }
                updating = true
                val skus = getOwnedSkus()
                val hasIap =
                    skus.any { it in (Subscription.skus + Product.skus) }
                // A failed account lookup counts as no legacy pro rather than failing the whole
                // check.
                val hasLegacyPro = fetchLegacyProStatus().onErrorReturnItem(false).blockingGet()
                val hasPro = hasIap || hasLegacyPro
                if (!hasPro) {
                    preferences.resetExclusiveFeatures()
                }
                // Exclusive features are reset before the pro flag is cleared, so features are not
                // left on for a user who no longer has pro.
                preferences.isVoNoPro.value = hasPro
                // When legacy pro is found, the store SKUs are replaced by the lifetime SKU alone,
                // so the repository is brought to lifetime whatever the store holds.
                processSubscriptionSkus(
                    ownedSkus = if (hasLegacyPro) listOf(Product.FIREBASE_LIFETIME.sku) else skus
                ).blockingGet()
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .observe(
                { updating = false },
                { updating = false }
            )
    }

    /**
     * If getDetails returns null, pendingPurchaseData keeps its earlier value, but the purchase
     * flow still starts.
     */
    fun purchase(activity: Activity, product: Product, origin: PageName) {
        purchaseManager.getDetails(product)?.let {
            pendingPurchaseData = PurchaseData(
                action = PurchaseAction.LIFETIME,
                price = product.priceInEuros,
                duration = it.skuDetails.subscriptionPeriod,
                productName = it.skuDetails.sku,
                origin = origin
            )
        }
        purchaseManager.purchase(activity, product)
    }

    fun purchase(activity: Activity, subscription: Subscription, origin: PageName) {
        purchaseManager.getDetails(subscription)?.let {
            pendingPurchaseData = PurchaseData(
                action = if (purchaseManager.usedTrial.value == false) {
                    PurchaseAction.FREE_TRIAL
                } else {
                    PurchaseAction.fromSku(subscription.sku)
                },
                price = subscription.priceInEuros,
                duration = it.skuDetails.subscriptionPeriod,
                productName = it.skuDetails.sku,
                origin = origin
            )
        }
        purchaseManager.purchase(activity, subscription)
    }

    fun isUpdatingFeatures() = updating

    private fun getOwnedSkus(): List<String> {
        return purchaseManager.purchases
            .map { it.sku }
    }

    /**
     * Emits true only for a user with an id whose active subscription is the lifetime SKU; an
     * unauthorized user gives false.
     */
    private fun fetchLegacyProStatus(): Single<Boolean> {
        return Single.create {
            try {
                userManager
                    .getUser()
                    .blockingGet()
                    .run {
                        if (id != null && activeSubscription == Product.FIREBASE_LIFETIME.sku) {
                            it.onSuccess(true)
                        }
                    }
            } catch (e: UserManager.UnauthorizedException) {
                it.onSuccess(false)
            }
            // A Single takes only its first onSuccess, so this false matters only when neither
            // branch above has already emitted.
            it.onSuccess(false)
        }
    }

    /**
     * Completes after the active SKU is fetched and the difference has been applied; a fetch error
     * is passed on to the caller's blockingGet.
     */
    private fun processSubscriptionSkus(ownedSkus: List<String>): Completable {
        return Completable
            .create { emitter ->
                subscriptionRepository
                    .fetchActiveSubscriptionSku()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .observe(
                        { activeSku ->
                            dispatchSubscriptionSkuDiff(
                                activeSku = activeSku,
                                ownedSkus = ownedSkus
                            ).blockingGet()
                            emitter.onComplete()
                        },
                        { t -> emitter.onError(t) }
                    )
            }
    }

    // Brings the stored subscription in line with the SKUs owned in the store
    private fun dispatchSubscriptionSkuDiff(activeSku: String?, ownedSkus: List<String>): Completable {
        // Example: active A, owned [B] gives removal to FREE and then adding B; active A, owned []
        // gives only removal; active null, owned [B] gives only adding B.
        return Completable.create {
            activeSku?.let {
                if (it != Subscription.FREE.sku) {
                    if (!ownedSkus.contains(activeSku)) {
                        onSkuRemoved().blockingGet()
                    }
                }
            }
            // If the active SKU is already owned, nothing is added.
            if (ownedSkus.contains(activeSku)) {
                it.onComplete()
                return@create
            }
            // Each owned SKU is written in turn, so with several owned SKUs the last one written
            // is the one left in the repository.
            if (ownedSkus.isNotEmpty()) {
                ownedSkus.forEach { ownedSku ->
                    onSkuAdded(ownedSku).blockingGet()
                }
            }
            it.onComplete()
        }
    }

    private fun onSkuRemoved(): Completable {
        return Completable.create { emitter ->
            subscriptionRepository
                .updateSubscription(Subscription.FREE.sku)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observe(
                    { emitter.onComplete() },
                    { t -> emitter.onError(t) }
                )
        }
    }

    /**
     * Writes the SKU to the repository, and also consumes the user's trial when the SKU is the
     * monthly trial subscription.
     */
    private fun onSkuAdded(sku: String): Completable {
        return Completable.create {
            subscriptionRepository
                .updateSubscription(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observe(
                    {
                        if (sku == Subscription.PRO_MONTHLY_TRIAL.sku) {
                            userManager.consumeTrial().blockingGet()
                            it.onComplete()
                        }
                        it.onComplete()
                    },
                    { t -> it.onError(t) }
                )
        }
    }

    /**
     * Analytics are logged only when pendingPurchaseData exists, and the subscription event only
     * for subscription SKUs; the history record is written in every case.
     */
    private fun addPurchaseHistory(purchase: Purchase) {
        pendingPurchaseData?.let { purchaseData ->
            firebaseEventTracker.logPurchaseSuccessfulEvent(purchaseData)
            if (purchase.sku in Subscription.skus) {
                firebaseEventTracker.logSubscriptionPurchasedEvent(purchaseData)
            }
        }
        subscriptionRepository
            .addPurchaseHistory(purchase)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .observe(
                { Timber.i("addSubscriptionHistory success for ${purchase.sku}.") },
                { t -> Timber.d(t) }
            )
    }

    companion object {
        const val DELAY_CHECK_PRO_STATUS = 1000L
    }

    /**
     * Removes the forever observers so the manager no longer holds references to this view model.
     */
    override fun onCleared() {
        super.onCleared()
        stopObserving()
    }
}
