/*
 * A review prompt that shows itself, gated by its validator.
 */
package nl.zalnefen.voicemail.ui.reviews

interface Review {
    fun display(onComplete: (Boolean) -> Unit)
    val validator: ReviewValidator
}
