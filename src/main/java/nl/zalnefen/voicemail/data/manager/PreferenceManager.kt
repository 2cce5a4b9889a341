package nl.zalnefen.voicemail.data.manager

import javax.inject.Inject
import nl.zalnefen.voicemail.data.preferences.PreferenceMigration
import nl.zalnefen.voicemail.data.preferences.Preferences

/**
 * Manages preference migrations: will iterate over the required migrations to migrate the app
 * from the previous version's preferences to the current app's preferences
 */
class PreferenceManager @Inject constructor(
        private val preferences: Preferences
) {

    /**
     * Migrates the old [Preferences] to the new ones
     */
    fun startMigrating() {
        // Migrations run in list order on the calling thread; while the list is empty this does
        // nothing.
        getMigrations().forEach { it.migrate() }
    }

    /**
     * Returns all the migrations that should be executed or [emptyList] when there are no migrations currently
     */
    private fun getMigrations(): List<PreferenceMigration> {
        // startMigrating runs these in list order, so the order here is the order they apply.
        return emptyList()
    }
}
