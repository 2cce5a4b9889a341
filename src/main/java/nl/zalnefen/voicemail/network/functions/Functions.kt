package nl.zalnefen.voicemail.network.functions

/**
 * These values are matched by exact name when the function is called, so changing a string changes
 * which function is invoked.
 */
object Functions {

    // Quota function
    const val GET_QUOTA_FUNCTION = "getQuota"

    // Create Custom Token Key function
    const val GET_LINKED_IN_CUSTOM_TOKEN = "createCustomTokenKey"

    // Tracking In-App Purchase function
    const val PURCHASE_TRACKING_FUNCTION = "addSubscriptionHistory"

    // Tracking VTT Session function
    const val VTT_DATA_TRACKING_FUNCTION = "addVttSession"

    // Update Subscription function
    const val UPDATE_SUBSCRIPTION_FUNCTION = "updateSubscription"

    // Get Subscription function
    const val GET_SUBSCRIPTION_FUNCTION = "getSubscription"

    const val ADD_MEMO_FUNCTION = "addMemoHistory"
}
