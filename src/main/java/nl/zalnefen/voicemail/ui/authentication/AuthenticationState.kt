/*
 * Names the stages of authentication, stored as the current state in preferences.
 */
package nl.zalnefen.voicemail.ui.authentication

enum class AuthenticationState {
    WELCOME,
    LOGIN,
    LOGGED_IN_ANONYMOUS,
    CONFIRM_EMAIL,
    COMPLETE,
    DELETE_EMAIL,
    DELETE_LINKED_IN,
}
