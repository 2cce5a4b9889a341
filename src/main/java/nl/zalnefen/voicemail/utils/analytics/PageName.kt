/*
 * Names the app's screens. These values are passed as the origin when the foreground state
 * changes, and UNKNOWN_ORIGIN is the fallback.
 */
package nl.zalnefen.voicemail.utils.analytics

enum class PageName {
    SPLASH_SCREEN,
    MEMO_VOICE,
    MEMO_VTT,
    MEMO_TEXT,
    MEMO_PICTURE,
    SETTINGS_OVERVIEW,
    LOGIN,
    MEMO_OVERVIEW,
    MEMO_OVERVIEW_FILTER,
    MEMO_DETAILS_VOICE,
    MEMO_DETAILS_VTT,
    MEMO_DETAILS_TEXT,
    MEMO_DETAILS_PICTURE,
    UNKNOWN_ORIGIN,
}
