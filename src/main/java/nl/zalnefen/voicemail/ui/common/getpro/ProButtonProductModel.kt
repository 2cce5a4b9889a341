/*
 * Describes the button for a one-time product, whose texts come from string resources and the
 * product's total price. Unlike the subscription model, its trial flag is fixed, so usedTrial
 * never changes what it shows.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.content.Context
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.billing.model.Product
import nl.zalnefen.voicemail.billing.model.ProductDetails

data class ProButtonProductModel(
    val productDetails: ProductDetails,
    var usedTrial: Boolean,
    override val hasSaveLabel: Boolean = false,
    override val saveLabelPercentage: Int = 0,
    override val hasSpecialButtonColor: Boolean) : ProButtonModel() {

    /**
     * Fixed at false: a one-time product is never presented as a trial, whatever usedTrial holds.
     */
    override val isTrial: Boolean = false

    /**
     * Only lifetime products have texts here. Any other product throws IllegalArgumentException,
     * so callers must pass one listed by Product.lifetimeProducts.
     */
    override fun getButtonTexts(context: Context): ButtonTexts {
        if (!Product.lifetimeProducts.contains(productDetails.product))
            throw IllegalArgumentException("ProButton.setProductDetails: No implementation found for $productDetails.product")
        // The name and the name info text both use the lifetime title string, so they always
        // match.
        val productName = context.getString(R.string.dialog_get_pro_lifetime_title)
        val price = productDetails.totalPrice
        val productNameInfoText = context.getString(R.string.dialog_get_pro_lifetime_title)
        val productInfoText = context.getString(R.string.dialog_get_pro_price_info_one_time)
        // The version-two template gets the lifetime label and the same total price as the price
        // slot, so both layouts show one figure.
        val buttonTextVersionTwo = context.getString(R.string.pro_button_version_two_template, context.getString(R.string.pro_button_version_two_lifetime), productDetails.totalPrice)
        return ButtonTexts(productName, price, productNameInfoText, productInfoText, buttonTextVersionTwo)
    }
}
