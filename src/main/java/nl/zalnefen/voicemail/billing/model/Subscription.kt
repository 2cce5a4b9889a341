/*
 * Enumerates subscription products, each with a store SKU, a euro price and a billing period in
 * months, and exposes every SKU for querying. The period is what per-month and per-year price
 * calculations divide by, so each paid entry needs a case in the when below.
 */
package nl.zalnefen.voicemail.billing.model

import timber.log.Timber

/**
 * Stores a subscription product identifier.
 */
enum class Subscription(val sku: String, val priceInEuros: Float) {
    PRO_ANNUALLY("pro_annually", 10.99f),
    PRO_ANNUALLY2("pro_anually2", 20.99f),
    PRO_ANNUALLY3("pro_anually3", 13.99f),
    PRO_ANNUALLY4("pro_annually4", 29.99f),
    PRO_ANNUALLY_TRIAL("pro_annually_trial", 10.99f),
    PRO_ANNUALLY2_TRIAL("pro_annually2_trial", 20.99f),
    PRO_ANNUALLY3_TRIAL("pro_annually3_trial", 29.99f),
    PRO_SEMIANNUALLY("pro_semiannualy", 7.99f),
    PRO_MONTHLY("pro_monthly", 1.99f),
    PRO_MONTHLY2("pro_monthly2", 2.59f),
    PRO_MONTHLY3("pro_monthly3", 3.99f),
    PRO_MONTHLY4("pro_monthly4", 4.99f),
    PRO_MONTHLY5("pro_monthly5", 2.99f),
    PRO_MONTHLY6("pro_monthly6", 1.99f),
    PRO_MONTHLY_TRIAL("pro_monthly_trial", 2.99f),
    PRO_MONTHLY2_TRIAL("pro_monthly2_trial", 4.99f),
    PRO_MONTHLY3_TRIAL("pro_monthly3_trial", 1.99f),
    /**
     * FREE and PRO_YEARLY_LEGACY both cost 0; FREE has no case in durationInMonths, so it takes
     * the else branch, which logs an error and reports 12.
     */
    FREE("free", 0f),
    PRO_YEARLY_LEGACY("pro", 0f);

    val durationInMonths: Int
        get() = when (this) {
            PRO_ANNUALLY,
            PRO_ANNUALLY2,
            PRO_ANNUALLY3,
            PRO_ANNUALLY4,
            PRO_ANNUALLY_TRIAL,
            PRO_ANNUALLY2_TRIAL,
            PRO_ANNUALLY3_TRIAL,
            PRO_YEARLY_LEGACY -> 12
            PRO_SEMIANNUALLY -> 6
            PRO_MONTHLY,
            PRO_MONTHLY2,
            PRO_MONTHLY3,
            PRO_MONTHLY4,
            PRO_MONTHLY5,
            PRO_MONTHLY6,
            PRO_MONTHLY_TRIAL,
            PRO_MONTHLY2_TRIAL,
            PRO_MONTHLY3_TRIAL -> 1
            else -> {
                // Logs rather than throws, so callers dividing by this value get 12 and never
                // zero.
                Timber.e(Throwable("Tried to obtain duration in months for a subscription for which this was not specified. Returned 12 by default. Requested for subscription: $this"))
                12
            }
        }

    companion object {
        /**
         * Includes FREE and the legacy "pro" entry; recomputed on each read.
         */
        val skus: Iterable<String> get() = values().map { it.sku }
    }
}
