package nl.zalnefen.voicemail.data.model.firebasecloud

/**
 * A data class that represents the [UpdateSubscriptionRequestModel] object.
 *
 * @property platform The current device's operating system.
 * @property subscription The subscription data.
 */
data class UpdateSubscriptionRequestModel(val platform: String,
                                          val subscription: String)
