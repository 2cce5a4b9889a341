/*
 * Fills the four dependency fields of a SynchronizationService. The constructor keeps one Provider
 * per field, and each injectMembers call asks every provider for a value and writes it into the
 * matching field through the static inject methods. Those static methods can also be called on
 * their own to set a single field from a value already at hand. Nothing is cached here, so whether
 * two services share an instance depends only on what the providers return.
 */
package nl.zalnefen.voicemail.wearable.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;

public final class SynchronizationService_MembersInjector implements MembersInjector<SynchronizationService> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets its results from them
   * at that moment.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<WearableManager> wearableManagerProvider;

  private final Provider<MemoQuotaManager> memoQuotaManagerProvider;

  public SynchronizationService_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<MemoManager> memoManagerProvider, Provider<WearableManager> wearableManagerProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.memoManagerProvider = memoManagerProvider;
    this.wearableManagerProvider = wearableManagerProvider;
    this.memoQuotaManagerProvider = memoQuotaManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SynchronizationService> create(
      Provider<Preferences> preferencesProvider, Provider<MemoManager> memoManagerProvider,
      Provider<WearableManager> wearableManagerProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider) {
    return new SynchronizationService_MembersInjector(preferencesProvider, memoManagerProvider, wearableManagerProvider, memoQuotaManagerProvider);
  }

  @Override
  public void injectMembers(SynchronizationService instance) {
    // Fields are set in this order, preferences first and quota manager last; if a provider
    // throws, the fields after it keep their previous values.
    injectPreferences(instance, preferencesProvider.get());
    injectMemoManager(instance, memoManagerProvider.get());
    injectWearableManager(instance, wearableManagerProvider.get());
    injectMemoQuotaManager(instance, memoQuotaManagerProvider.get());
  }

  public static void injectPreferences(SynchronizationService instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMemoManager(SynchronizationService instance, MemoManager memoManager) {
    instance.memoManager = memoManager;
  }

  public static void injectWearableManager(SynchronizationService instance,
      WearableManager wearableManager) {
    instance.wearableManager = wearableManager;
  }

  public static void injectMemoQuotaManager(SynchronizationService instance,
      MemoQuotaManager memoQuotaManager) {
    instance.memoQuotaManager = memoQuotaManager;
  }
}
