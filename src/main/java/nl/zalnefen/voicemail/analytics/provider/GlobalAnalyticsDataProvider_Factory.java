/*
 * Builds GlobalAnalyticsDataProvider objects from four dependency providers. The constructor or
 * create only stores the providers. Each get() call pulls one value from every provider and passes
 * them to newInstance, which runs the constructor. Nothing is fetched until get() runs, so the
 * providers can be supplied before the objects they deliver exist.
 */
package nl.zalnefen.voicemail.analytics.provider;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;

public final class GlobalAnalyticsDataProvider_Factory implements Factory<GlobalAnalyticsDataProvider> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private final Provider<RecipientDao> recipientDaoProvider;

  private final Provider<AuthManager> authManagerProvider;

  public GlobalAnalyticsDataProvider_Factory(Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RecipientDao> recipientDaoProvider, Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
    this.recipientDaoProvider = recipientDaoProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public GlobalAnalyticsDataProvider get() {
    // The providers are queried in constructor-argument order on every call, and each call returns
    // a new GlobalAnalyticsDataProvider, because this class keeps no cached instance.
    return newInstance(preferencesProvider.get(), analyticsPreferencesProvider.get(), recipientDaoProvider.get(), authManagerProvider.get());
  }

  public static GlobalAnalyticsDataProvider_Factory create(
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RecipientDao> recipientDaoProvider, Provider<AuthManager> authManagerProvider) {
    return new GlobalAnalyticsDataProvider_Factory(preferencesProvider, analyticsPreferencesProvider, recipientDaoProvider, authManagerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static GlobalAnalyticsDataProvider newInstance(Preferences preferences,
      AnalyticsPreferences analyticsPreferences, RecipientDao recipientDao,
      AuthManager authManager) {
    return new GlobalAnalyticsDataProvider(preferences, analyticsPreferences, recipientDao, authManager);
  }
}
