/*
 * An object that declares no keys or other members.
 */
package nl.zalnefen.voicemail.components.wearable

object DataMapKeys {
}
