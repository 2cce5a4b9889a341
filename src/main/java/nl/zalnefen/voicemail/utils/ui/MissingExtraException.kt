/*
 * Thrown by requireExtras when any required activity extra is null.
 */
package nl.zalnefen.voicemail.utils.ui

class MissingExtraException(message: String) : IllegalStateException(message)
