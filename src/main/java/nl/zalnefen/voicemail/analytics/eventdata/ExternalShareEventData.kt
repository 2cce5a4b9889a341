/*
 * Builds the SETTINGS_EXTERNAL_SHARE analytics event with two share counts as int parameters.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class ExternalShareEventData(
    private val totalShares: Int,
    private val totalReferralShares: Int
) : AnalyticsEventData {
    override val eventName = "SETTINGS_EXTERNAL_SHARE"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // Both counts are written as given, with no range check.
        bundle.putInt(KEY_TOTAL_SHARES, totalShares)
        bundle.putInt(KEY_TOTAL_REFERRAL_SHARES, totalReferralShares)
        return bundle
    }

    companion object {
        /**
         * These are the same key strings that InviteAttemptEventData uses, so both events report
         * under identical parameter names.
         */
        const val KEY_TOTAL_SHARES = "total_shares"
        const val KEY_TOTAL_REFERRAL_SHARES = "total_referral_shares"
    }
}
