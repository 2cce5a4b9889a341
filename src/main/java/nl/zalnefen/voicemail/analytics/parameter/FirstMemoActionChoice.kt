/*
 * Analytics values for the choices offered after a first memo.
 */
package nl.zalnefen.voicemail.analytics.parameter

enum class FirstMemoActionChoice {
    CREATE_ANOTHER,
    MEMO_OVERVIEW,
    CLOSE_APP,
}
