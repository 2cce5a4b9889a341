/*
 * Mutable enabled flag beside a fixed Int description value.
 */
package nl.zalnefen.voicemail.data.model.options

class Option(val description: Int, var isEnabled: Boolean)
