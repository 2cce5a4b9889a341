package nl.zalnefen.voicemail.ui.authentication

/**
 * The sign-in steps of earlier versions, stored by ordinal. App migrates a stored one to
 * [AuthenticationState] once.
 */
@Deprecated("Stored by earlier versions only; use AuthenticationState")
enum class OldAuthenticationState {
    WELCOME,
    REGISTRATION,
    CONFIRM_EMAIL,
    DELETE_EMAIL,
    COMPLETE,
    DELETE_LINKED_IN,
    ONBOARDING_PERMISSIONS,
    ONBOARDING_LANGUAGE,
}
