package nl.zalnefen.voicemail.data.model.firebasecloud

/**
 * A data class that represents the [GetSubscriptionRequestData] object.
 *
 * @property platform The current device's operating system.
 */
data class GetSubscriptionRequestData(val platform: String)
