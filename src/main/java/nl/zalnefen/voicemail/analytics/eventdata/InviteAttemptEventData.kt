/*
 * Builds the INVITE_FRIENDS_INVITE analytics event with two int share counts.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class InviteAttemptEventData(
    private val totalShares: Int,
    private val totalReferralShares: Int
) : AnalyticsEventData {

    override fun createBundle(): Bundle = Bundle().apply {
            // Each call fills a new Bundle, so every createBundle result is independent of earlier
            // ones.
            putInt(KEY_TOTAL_SHARES, totalShares)
            putInt(KEY_TOTAL_REFERRAL_SHARES, totalReferralShares)
        }

    override val eventName: String = "INVITE_FRIENDS_INVITE"

    companion object {
        const val KEY_TOTAL_SHARES = "total_shares"
        const val KEY_TOTAL_REFERRAL_SHARES = "total_referral_shares"
    }
}
