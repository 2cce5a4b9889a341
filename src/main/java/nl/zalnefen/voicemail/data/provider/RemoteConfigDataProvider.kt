/*
 * Supplies the payment-screen A/B test group and triggers a remote config fetch-and-activate,
 * wrapping the outcome in an Answer.
 */
package nl.zalnefen.voicemail.data.provider

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await
import nl.zalnefen.android.base.data.answer.Answer
import nl.zalnefen.voicemail.abtest.PaymentScreenABTestGroup
import timber.log.Timber
import javax.inject.Inject

class RemoteConfigDataProvider @Inject constructor() {

    /**
     * Returns group B on every call without reading remote config.
     */
    fun getPaymentScreenABTestGroupRemoteConfig(): PaymentScreenABTestGroup {
        return PaymentScreenABTestGroup.B
    }

    /**
     * Suspends until the fetch-and-activate task completes; failures are logged first, any
     * non-null Boolean result maps to Finished, and Error is reached only on a null result.
     */
    suspend fun fetchAndActivateRemoteConfig(): Answer.Unit<Exception> {
        return FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnFailureListener { Timber.e(it) }
            .await()
            ?.let { Answer.Unit.Finished<Exception>() }
            ?: Answer.Unit.Error(Exception("Fetching remote config did not succeed."))
    }

    companion object {
        private const val KEY_AB_TEST_PAYMENT_UI = "payment_ui"
    }

}
