/*
 * An occurrence that records itself and supplies candidate reviews in order.
 */
package nl.zalnefen.voicemail.ui.reviews.events

import nl.zalnefen.voicemail.ui.reviews.Review

interface ReviewEvent {
    fun increment()
    fun getReviews(): List<Review>
}
