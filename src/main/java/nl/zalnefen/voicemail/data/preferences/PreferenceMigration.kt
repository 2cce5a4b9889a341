/*
 * Contract for a one-step change to stored preferences, run through migrate.
 */
package nl.zalnefen.voicemail.data.preferences

interface PreferenceMigration {
    fun migrate()
}
