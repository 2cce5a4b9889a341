/*
 * Analytics values for settings options, logged by name through SettingsOptionActionEventData.
 */
package nl.zalnefen.voicemail.analytics.parameter

enum class SettingsOptionAction {
    LOGIN,
    FREE_TRIAL,
    UPGRADE_PRO,
    GET_FREE_MEMOS
}
