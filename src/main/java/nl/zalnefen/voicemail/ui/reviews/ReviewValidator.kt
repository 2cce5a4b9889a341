/*
 * Decides whether a review may be shown right now.
 */
package nl.zalnefen.voicemail.ui.reviews

interface ReviewValidator {
    fun shouldDisplay(): Boolean
}
