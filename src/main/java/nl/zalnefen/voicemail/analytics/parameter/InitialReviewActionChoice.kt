/*
 * Analytics choices for an initial review prompt: five numbered options plus two dismissals.
 */
package nl.zalnefen.voicemail.analytics.parameter

enum class InitialReviewActionChoice {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    MAYBE_LATER,
    NEVER_AGAIN,
}
