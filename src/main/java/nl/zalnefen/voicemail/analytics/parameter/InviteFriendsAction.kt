/*
 * Analytics values for the actions taken when inviting friends.
 */
package nl.zalnefen.voicemail.analytics.parameter

enum class InviteFriendsAction {
    COPY,
    UPGRADE_TO_VONO,
    SHARE,
    BACK,
}
