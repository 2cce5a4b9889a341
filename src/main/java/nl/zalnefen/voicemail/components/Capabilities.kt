/*
 * String constants for two capability names, one MOBILE and one WEAR.
 */
package nl.zalnefen.voicemail.components

object Capabilities {
    const val MOBILE = "verify_remote_wear_app"
    const val WEAR = "verify_wear_remote_app"
}
