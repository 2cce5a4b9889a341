/*
 * Describes a memo-overview share: a free-form type string and a share total, which createBundle
 * writes under type and total_shares for the MEMO_OVERVIEW_SHARED event.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

class OverviewShareEventData(
    private val type: String,
    private val totalShares: Int,
) : AnalyticsEventData {
    override val eventName: String = "MEMO_OVERVIEW_SHARED"

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_TYPE, type)
        bundle.putInt(KEY_TOTAL_SHARES, totalShares)
        return bundle
    }

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_TOTAL_SHARES = "total_shares"
    }
}
