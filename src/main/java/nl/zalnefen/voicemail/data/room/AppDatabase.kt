/*
 * Declares the Room database holding memos, quota events, recipients and reminders, and hands out
 * one DAO per concern. Room generates the implementation, and the listed converters let
 * timestamps, UUIDs, path lists and status enums be stored as text.
 */
package nl.zalnefen.voicemail.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import nl.zalnefen.voicemail.data.room.converter.OffsetDateTimeTypeConverter
import nl.zalnefen.voicemail.data.room.converter.QuotaSyncStatusTypeConverter
import nl.zalnefen.voicemail.data.room.converter.SeparatedPathListTypeConverter
import nl.zalnefen.voicemail.data.room.converter.SyncStatusTypeConverter
import nl.zalnefen.voicemail.data.room.converter.UuidTypeConverter
import nl.zalnefen.voicemail.data.room.dao.MemoDao
import nl.zalnefen.voicemail.data.room.dao.OverviewDao
import nl.zalnefen.voicemail.data.room.dao.QuotaEventDao
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.data.room.dao.ReminderDao
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.data.room.entity.QuotaEventEntity
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity
import nl.zalnefen.voicemail.data.room.entity.ReminderEntity

/**
 * Any change to these entities' columns needs a higher version and a migration, because Room
 * refuses to open a file whose schema hash no longer matches version 1.
 */
@Database(
    entities = [MemoEntity::class, QuotaEventEntity::class,
        RecipientEntity::class, ReminderEntity::class],
    version = 1,
    exportSchema = true
)
/**
 * Registered at database level, so every entity and every DAO query can use these conversions.
 */
@TypeConverters(OffsetDateTimeTypeConverter::class,
        UuidTypeConverter::class,
        SeparatedPathListTypeConverter::class,
        QuotaSyncStatusTypeConverter::class,
        SyncStatusTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun memoDao(): MemoDao
    abstract fun overviewDao(): OverviewDao

    abstract fun quotaEventDao(): QuotaEventDao

    abstract fun recipientDao(): RecipientDao

    abstract fun reminderDao(): ReminderDao
}
