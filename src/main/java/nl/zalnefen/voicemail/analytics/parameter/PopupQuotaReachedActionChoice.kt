/*
 * Analytics values for the options of a quota-reached popup.
 */
package nl.zalnefen.voicemail.analytics.parameter

enum class PopupQuotaReachedActionChoice {
    FREE_TRIAL,
    VONO_PRO,
    GET_MEMOS,
    NOT_NOW,
}
