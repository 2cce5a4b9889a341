/*
 * Analytics values for the option picked in a purchase popup.
 */
package nl.zalnefen.voicemail.analytics.parameter

enum class PopupPurchaseActionChoice {
    FREE_TRIAL,
    MONTHLY,
    LIFETIME,
    FREE_MEMOS
}
