/*
 * Analytics values for the two answers to a review prompt.
 */
package nl.zalnefen.voicemail.analytics.parameter

enum class ReviewActionChoice {
    MAYBE_LATER,
    SURE,
}
