/*
 * An immutable set of label strings for a pro purchase button, produced by
 * ProButtonModel.getButtonTexts.
 */
package nl.zalnefen.voicemail.ui.common.getpro

data class ButtonTexts(
    val proButtonTitle: String,
    val proButtonPrice: String,
    val proButtonTotal: String,
    val proButtonPricePeriod: String,
    val proButtonVersionTitle: String
)
