package nl.zalnefen.voicemail.data.purchase

import nl.zalnefen.voicemail.analytics.parameter.PurchaseAction
import nl.zalnefen.voicemail.utils.analytics.PageName

/**
 * Model to keep data about a purchase in a single object
 */
data class PurchaseData(
    val action: PurchaseAction,
    val price: Float,
    val duration: String,
    val productName: String,
    val origin: PageName,
)
