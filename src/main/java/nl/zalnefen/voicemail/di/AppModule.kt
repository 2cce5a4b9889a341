/*
 * Dagger module that serves objects built outside the graph (context, purchase manager and both
 * preference stores) and wires the analytics trackers and the wearable manager. It includes the
 * Android injection modules and UiModule, so a component that installs this module gets their
 * bindings too. Only the Firebase tracker is @Singleton; every other provider here builds or
 * returns its value on each request.
 */
package nl.zalnefen.voicemail.di

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import nl.zalnefen.voicemail.analytics.EventTracker
import nl.zalnefen.voicemail.analytics.FacebookTrackerImpl
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.FirebaseTrackerImpl
import nl.zalnefen.voicemail.analytics.provider.GlobalAnalyticsDataProvider
import nl.zalnefen.voicemail.billing.PurchaseManager
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.dao.RecipientDao

@Module(
    includes = [
        AndroidInjectionModule::class,
        AndroidSupportInjectionModule::class,
        UiModule::class ]

)
/**
 * The constructor values are returned as they are by the matching provide methods, so every
 * injection point shares these same instances.
 */
class AppModule(private val context: Context,
    private val purchaseManager: PurchaseManager, private val preferences: Preferences,
    private val analyticsPreferences: AnalyticsPreferences) {
    @Provides
    fun provideContext() = context

    @Provides
    fun providePurchaseManager() = purchaseManager

    @Provides
    fun providePreferences(): Preferences {
        return preferences
    }

    @Provides
    fun provideAnalyticsPreferences(): AnalyticsPreferences {
        return analyticsPreferences
    }

    @Provides
    fun provideAppEventsLogger(): AppEventsLogger {
        return AppEventsLogger.newLogger(context)
    }

    @Provides
    fun provideEventTracker(eventsLogger: AppEventsLogger): EventTracker {
        return FacebookTrackerImpl(eventsLogger, preferences)
    }

    /**
     * RecipientDao and AuthManager must be bound elsewhere in the component; DatabaseModule
     * supplies RecipientDao.
     */
    @Provides
    fun provideGlobalAnalyticsDataProvider(
        preferences: Preferences,
        analyticsPreferences: AnalyticsPreferences,
        recipientDao: RecipientDao,
        authManager: AuthManager
    ): GlobalAnalyticsDataProvider {
        return GlobalAnalyticsDataProvider(preferences, analyticsPreferences, recipientDao, authManager)
    }

    /**
     * Scoped, so the component builds one tracker and reuses it, even though the data provider it
     * wraps is unscoped.
     */
    @Provides
    @Singleton
    fun provideFirebaseEventTracker(
        firebaseAnalytics: FirebaseAnalytics,
        globalAnalyticsDataProvider: GlobalAnalyticsDataProvider,
        analyticsPreferences: AnalyticsPreferences): FirebaseEventTracker {
        return FirebaseTrackerImpl(firebaseAnalytics, globalAnalyticsDataProvider, analyticsPreferences)
    }

    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    /**
     * Passes the stored context and a fixed string to each new WearableManager.
     */
    @Provides
    fun provideWearableManager(): WearableManager {
        return WearableManager(context, "verify_wear_remote_app")
    }
}
