/*
 * Declares one back-press hook that returns a Boolean to its caller.
 */
package nl.zalnefen.voicemail.ui

interface BackPressed {
    fun onBackPressed(): Boolean
}
