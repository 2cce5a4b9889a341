/*
 * Builds FirebaseTrackerImpl from three providers. create() stores the providers, get() takes one
 * value from each and passes them to newInstance, and newInstance calls the constructor. The
 * provider order matches the constructor's parameter order.
 */
package nl.zalnefen.voicemail.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.provider.GlobalAnalyticsDataProvider;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseTrackerImpl_Factory implements Factory<FirebaseTrackerImpl> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<GlobalAnalyticsDataProvider> globalAnalyticsDataProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  public FirebaseTrackerImpl_Factory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GlobalAnalyticsDataProvider> globalAnalyticsDataProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.globalAnalyticsDataProvider = globalAnalyticsDataProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  @Override
  public FirebaseTrackerImpl get() {
    // Each call constructs a new tracker. Whether its analytics, data-provider and preferences
    // arguments are shared depends on how the providers are scoped, not on this factory.
    return newInstance(firebaseAnalyticsProvider.get(), globalAnalyticsDataProvider.get(), analyticsPreferencesProvider.get());
  }

  public static FirebaseTrackerImpl_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<GlobalAnalyticsDataProvider> globalAnalyticsDataProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new FirebaseTrackerImpl_Factory(firebaseAnalyticsProvider, globalAnalyticsDataProvider, analyticsPreferencesProvider);
  }

  // Allows a tracker to be built directly from ready values without going through providers.
  public static FirebaseTrackerImpl newInstance(FirebaseAnalytics firebaseAnalytics,
      GlobalAnalyticsDataProvider globalAnalyticsDataProvider,
      AnalyticsPreferences analyticsPreferences) {
    return new FirebaseTrackerImpl(firebaseAnalytics, globalAnalyticsDataProvider, analyticsPreferences);
  }
}
