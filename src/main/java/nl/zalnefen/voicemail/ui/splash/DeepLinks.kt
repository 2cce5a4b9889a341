/*
 * Fragments that IntentHandler matches against dynamic links: the first four against the link path
 * and the last against its query.
 */
package nl.zalnefen.voicemail.ui.splash

enum class DeepLinks(val identifier: String) {
    ACCEPT_INVITE("/accept-invite"),
    AUTH_EMAIL("/__/auth/action"),
    VERIFY_EMAIL_UPDATE("/user/verify-update-email-request"),
    AUTH_LINKED_IN("/auth/linkedin"),
    PURCHASE_PRO_POP_UP("action=pro")
}
