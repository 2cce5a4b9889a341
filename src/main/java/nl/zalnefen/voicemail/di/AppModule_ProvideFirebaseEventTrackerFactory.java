/*
 * Builds a FirebaseEventTracker from three dependencies: the FirebaseAnalytics instance, the
 * GlobalAnalyticsDataProvider and the AnalyticsPreferences. The providers are stored at
 * construction and resolved only when get() runs, so the graph can be wired before any of those
 * objects exist. get() pulls each value and hands all three to
 * AppModule.provideFirebaseEventTracker through the static method.
 */
package nl.zalnefen.voicemail.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.analytics.provider.GlobalAnalyticsDataProvider;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;

public final class AppModule_ProvideFirebaseEventTrackerFactory
    implements Factory<FirebaseEventTracker> {
  private final AppModule module;

  /**
   * Providers rather than instances are held, so each dependency is looked up lazily at get() time
   * instead of when this factory is created.
   */
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<GlobalAnalyticsDataProvider> globalAnalyticsDataProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  public AppModule_ProvideFirebaseEventTrackerFactory(
      AppModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GlobalAnalyticsDataProvider> globalAnalyticsDataProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.globalAnalyticsDataProvider = globalAnalyticsDataProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  @Override
  public FirebaseEventTracker get() {
    // Arguments are resolved in parameter order on every call, and nothing is stored, so each call
    // asks the providers and the module again.
    return provideFirebaseEventTracker(
        module,
        firebaseAnalyticsProvider.get(),
        globalAnalyticsDataProvider.get(),
        analyticsPreferencesProvider.get());
  }

  public static AppModule_ProvideFirebaseEventTrackerFactory create(
      AppModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GlobalAnalyticsDataProvider> globalAnalyticsDataProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new AppModule_ProvideFirebaseEventTrackerFactory(
        module,
        firebaseAnalyticsProvider,
        globalAnalyticsDataProvider,
        analyticsPreferencesProvider);
  }

  /**
   * Kept static so callers holding already resolved values can skip the providers; a null tracker
   * from the module throws NullPointerException here.
   */
  public static FirebaseEventTracker provideFirebaseEventTracker(
      AppModule instance,
      FirebaseAnalytics firebaseAnalytics,
      GlobalAnalyticsDataProvider globalAnalyticsDataProvider,
      AnalyticsPreferences analyticsPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideFirebaseEventTracker(
            firebaseAnalytics, globalAnalyticsDataProvider, analyticsPreferences));
  }
}
