/*
 * Defines the Room schema migrations from version 1 through 11, each running SQL so that an
 * existing database gains the new columns and tables without losing rows. Room chains these steps
 * in version order, so each one assumes the schema left by the step before it. Most are plain
 * values, but the 8→9 and 9→10 steps come from functions that build a new Migration on every call.
 * The column types, nullability and defaults written here must match the entities Room expects, or
 * Room's schema check after migrating fails.
 */
package nl.zalnefen.voicemail.data.room.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.room.entity.MemoEntity

object RoomMigration {
    /**
     * SQLite only accepts a new NOT NULL column if it has a non-null default, so every existing
     * recipient row gets shouldDelete = 0.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE  'RecipientEntity' ADD COLUMN 'shouldDelete' INTEGER NOT NULL default 0")
        }
    }
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // No NOT NULL here, so existing memos get a null duration.
            database.execSQL("ALTER TABLE 'MemoEntity' ADD COLUMN 'duration' INTEGER default null")
        }
    }
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both counters start at 0 for every memo that already exists; each ALTER TABLE adds
            // one column, so there are two statements.
            database.execSQL("ALTER TABLE 'MemoEntity' ADD COLUMN 'startedSyncTimeStamp' INTEGER NOT NULL default 0")
            database.execSQL("ALTER TABLE 'MemoEntity' ADD COLUMN 'failedSyncCount' INTEGER NOT NULL default 0")
        }
    }
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The default is built from QueueStatus.PENDING.name, so renaming that enum constant
            // changes what this migration writes into existing rows.
            database.execSQL(
                "ALTER TABLE 'MemoEntity' ADD COLUMN 'syncStatus' TEXT NOT NULL default " +
                        "${QueueStatus.PENDING.name}"
            )
        }
    }
    val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS makes the statement a no-op when ReminderEntity is already there; id
            // is the primary key and defaults to -1.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'ReminderEntity' " +
                        "('id' INTEGER NOT NULL default -1, 'text' TEXT NOT NULL default \"\"," +
                        "'createdAt' TEXT NOT NULL default \"\"," +
                        "'alertTime' TEXT NOT NULL default \"\"," +
                        "'receivingCalendarAccount' TEXT NOT NULL default \"\"," +
                        "PRIMARY KEY" +
                        "('id'))"
            )
            // The index that ReminderEntity declares, under the name Room gives it.
            database.execSQL("CREATE INDEX IF NOT EXISTS 'index_ReminderEntity_createdAt' ON 'ReminderEntity' ('createdAt')")
        }
    }
    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Adds four memo flags, one per statement; each is NOT NULL with default 0, so
            // existing memos start with all four at 0.
            database.execSQL(
                "ALTER TABLE 'MemoEntity'" +
                        " ADD COLUMN 'quickSend' INTEGER DEFAULT 0 NOT NULL"
            )
            database.execSQL(
                "ALTER TABLE 'MemoEntity'" +
                        " ADD COLUMN 'autoSend' INTEGER DEFAULT 0 NOT NULL"
            )
            database.execSQL(
                "ALTER TABLE 'MemoEntity' ADD COLUMN 'mainRecipient' INTEGER DEFAULT 0 NOT NULL"
            )
            database.execSQL(
                "ALTER TABLE 'MemoEntity' ADD COLUMN 'wearMemo' INTEGER DEFAULT 0 NOT NULL"
            )
        }
    }
    val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // order is quoted because ORDER is an SQL keyword; existing recipients get -1.
            database.execSQL(
                "ALTER TABLE  'RecipientEntity' ADD COLUMN 'order' INTEGER " +
                      "NOT NULL default -1"
            )
            database.execSQL(
                "ALTER TABLE  'RecipientEntity' ADD COLUMN " +
                      "'subscriptionToken' TEXT NOT NULL default ''"
            )
            database.execSQL(
                "ALTER TABLE  'RecipientEntity' ADD COLUMN 'isSubscribed' INTEGER NOT NULL default 0"
            )
            // New quota event table; quotaSyncStatus defaults to the name of MemoEntity's
            // QuotaSyncStatus.SYNCED, so renaming that constant changes this default.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS 'QuotaEventEntity' " +
                        "('id' INTEGER NOT NULL default -1," +
                        " 'millis' INTEGER NOT NULL default -1," +
                        "'type' TEXT NOT NULL default \"\"," +
                        "'quotaSyncStatus' TEXT NOT NULL default " +
                        "${MemoEntity.Companion.QuotaSyncStatus.SYNCED.name}," +
                        "PRIMARY KEY('id'))"
            )
        }
    }

    /**
     * Returns a fresh Migration on each call; calendarEventId defaults to -1 for reminders that
     * already exist.
     */
    fun getMIGRATION_8_9(): Migration {
        return object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE  'ReminderEntity' ADD COLUMN 'calendarEventId' INTEGER " +
                          "DEFAULT -1 NOT NULL"
                )
            }
        }
    }

    /**
     * Builds a new Migration on each call; existing quota events get isPro = 0 and queueStatus set
     * to the name of QueueStatus.PENDING.
     */
    fun getMIGRATION_9_10(): Migration {
        return object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE  'QuotaEventEntity' ADD COLUMN 'isPro' INTEGER NOT NULL default 0"
                )
                database.execSQL(
                    "ALTER TABLE 'QuotaEventEntity' ADD COLUMN 'queueStatus' TEXT NOT NULL default " +
                          "${QueueStatus.PENDING.name}"
                )
            }
        }
    }

    /**
     * All three new columns are nullable with a null default; entityTitle is added to both the
     * reminder and the memo tables.
     */
    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE 'ReminderEntity' ADD COLUMN 'entityTitle' TEXT default null")
            database.execSQL("ALTER TABLE 'MemoEntity' ADD COLUMN 'entityTitle' TEXT default null")
            database.execSQL("ALTER TABLE 'MemoEntity' ADD COLUMN 'firebaseId' TEXT default null")
        }
    }
}
