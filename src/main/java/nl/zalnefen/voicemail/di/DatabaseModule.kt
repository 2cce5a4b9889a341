/*
 * Hands a ready-made AppDatabase and its DAOs to Dagger. Every provider is @Singleton, so a
 * component gives out one database and one instance of each DAO, all taken from the same database
 * object.
 */
package nl.zalnefen.voicemail.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import nl.zalnefen.voicemail.data.room.AppDatabase
import nl.zalnefen.voicemail.data.room.dao.MemoDao
import nl.zalnefen.voicemail.data.room.dao.OverviewDao
import nl.zalnefen.voicemail.data.room.dao.QuotaEventDao
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.data.room.dao.ReminderDao

@Module
class DatabaseModule(private val appDatabase: AppDatabase) {

    @Provides
    @Singleton
    fun provideAppDatabase() = appDatabase

    @Provides
    @Singleton
    fun provideMemoDao(): MemoDao {
        return appDatabase.memoDao()
    }

    @Provides
    @Singleton
    fun provideRecipientDao(): RecipientDao {
        return appDatabase.recipientDao()
    }

    @Provides
    @Singleton
    fun provideReminderDao(): ReminderDao {
        return appDatabase.reminderDao()
    }

    @Provides
    @Singleton
    fun provideQuotaEventDao(): QuotaEventDao {
        return appDatabase.quotaEventDao()
    }

    @Provides
    @Singleton
    fun provideOverviewDao(): OverviewDao {
        return appDatabase.overviewDao()
    }
}
