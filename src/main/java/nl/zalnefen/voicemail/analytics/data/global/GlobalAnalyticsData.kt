/*
 * A snapshot of user-level analytics values, with flags and email status kept as strings and
 * counts as integers.
 */
package nl.zalnefen.voicemail.analytics.data.global

data class GlobalAnalyticsData(
    val isPro: String,
    val memoCount: Int,
    val isInvited: String,
    val hasEmptyQuota: String,
    val emailStatus: String,
    val daysOfUse: Int
)
