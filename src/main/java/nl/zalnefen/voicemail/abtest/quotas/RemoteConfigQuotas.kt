package nl.zalnefen.voicemail.abtest.quotas

/**
 * Data class for retrieving the 'initialQuota' and 'dailyQuota' values from RemoteConfig ABTest suite.
 */

data class RemoteConfigQuotas(
    val initialQuota: Long,
    val dailyQuota: Long
)
