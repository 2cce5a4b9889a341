/*
 * Supplies PreferencesRepository instances from providers of a WearableManager, Preferences and a
 * MemoQuotaManager. get asks each provider in that order and passes the three results to a fresh
 * repository on every call, so any reuse of objects depends on the providers. create wraps the
 * providers in a factory, and newInstance builds a repository directly from values already in
 * hand.
 */
package nl.zalnefen.voicemail.wearable.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;

public final class PreferencesRepository_Factory implements Factory<PreferencesRepository> {
  private final Provider<WearableManager> wearableManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MemoQuotaManager> memoQuotaManagerProvider;

  public PreferencesRepository_Factory(Provider<WearableManager> wearableManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider) {
    this.wearableManagerProvider = wearableManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.memoQuotaManagerProvider = memoQuotaManagerProvider;
  }

  @Override
  public PreferencesRepository get() {
    // Arguments follow the constructor's order: wearable manager, preferences, then quota manager.
    return newInstance(wearableManagerProvider.get(), preferencesProvider.get(), memoQuotaManagerProvider.get());
  }

  public static PreferencesRepository_Factory create(
      Provider<WearableManager> wearableManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider) {
    return new PreferencesRepository_Factory(wearableManagerProvider, preferencesProvider, memoQuotaManagerProvider);
  }

  public static PreferencesRepository newInstance(WearableManager wearableManager,
      Preferences preferences, MemoQuotaManager memoQuotaManager) {
    return new PreferencesRepository(wearableManager, preferences, memoQuotaManager);
  }
}
