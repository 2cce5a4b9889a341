/*
 * Creates the GlobalAnalyticsDataProvider from general Preferences, AnalyticsPreferences, the
 * RecipientDao and the AuthManager. Each dependency arrives as a Provider in the constructor and
 * is resolved only inside get(), which then passes the four values to
 * AppModule.provideGlobalAnalyticsDataProvider. Nothing is cached here, so each get() call invokes
 * the module method again.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.provider.GlobalAnalyticsDataProvider;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;

public final class AppModule_ProvideGlobalAnalyticsDataProviderFactory
    implements Factory<GlobalAnalyticsDataProvider> {
  private final AppModule module;

  /**
   * General and analytics preferences are kept as separate providers because the module method
   * takes them as distinct parameters.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private final Provider<RecipientDao> recipientDaoProvider;

  private final Provider<AuthManager> authManagerProvider;

  public AppModule_ProvideGlobalAnalyticsDataProviderFactory(
      AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RecipientDao> recipientDaoProvider,
      Provider<AuthManager> authManagerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
    this.recipientDaoProvider = recipientDaoProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public GlobalAnalyticsDataProvider get() {
    // The four providers are queried in constructor order; an exception from any of them
    // propagates out of get() before the module method is reached.
    return provideGlobalAnalyticsDataProvider(
        module,
        preferencesProvider.get(),
        analyticsPreferencesProvider.get(),
        recipientDaoProvider.get(),
        authManagerProvider.get());
  }

  public static AppModule_ProvideGlobalAnalyticsDataProviderFactory create(
      AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<RecipientDao> recipientDaoProvider,
      Provider<AuthManager> authManagerProvider) {
    return new AppModule_ProvideGlobalAnalyticsDataProviderFactory(
        module,
        preferencesProvider,
        analyticsPreferencesProvider,
        recipientDaoProvider,
        authManagerProvider);
  }

  /**
   * Static so callers holding resolved values can bypass the providers; a null result from the
   * module throws NullPointerException.
   */
  public static GlobalAnalyticsDataProvider provideGlobalAnalyticsDataProvider(
      AppModule instance,
      Preferences preferences,
      AnalyticsPreferences analyticsPreferences,
      RecipientDao recipientDao,
      AuthManager authManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideGlobalAnalyticsDataProvider(
            preferences, analyticsPreferences, recipientDao, authManager));
  }
}
