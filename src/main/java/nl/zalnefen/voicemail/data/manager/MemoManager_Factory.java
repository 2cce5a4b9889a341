/*
 * Supplies MemoManager instances by resolving a MemoDao and an AnalyticsPreferences provider on
 * each get() and passing both to the manager's constructor via newInstance(); each call yields a
 * new MemoManager, and ApiManager_Factory consumes this type through a provider.
 */
package nl.zalnefen.voicemail.data.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.room.dao.MemoDao;

public final class MemoManager_Factory implements Factory<MemoManager> {
  private final Provider<MemoDao> daoProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  public MemoManager_Factory(Provider<MemoDao> daoProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.daoProvider = daoProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  @Override
  public MemoManager get() {
    return newInstance(daoProvider.get(), analyticsPreferencesProvider.get());
  }

  public static MemoManager_Factory create(Provider<MemoDao> daoProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new MemoManager_Factory(daoProvider, analyticsPreferencesProvider);
  }

  /**
   * Builds the manager directly from a DAO and a preferences instance, skipping the providers.
   */
  public static MemoManager newInstance(MemoDao dao, AnalyticsPreferences analyticsPreferences) {
    return new MemoManager(dao, analyticsPreferences);
  }
}
