/*
 * Sets the preferences, wearable manager and preferences repository fields of a
 * WearableConnectionService. The constructor stores three Providers, and injectMembers pulls one
 * value from each and hands it to the matching static inject method. That method assigns the field
 * directly, so the fields must be visible within this package. The static methods also let a
 * caller set a single field without going through a provider.
 */
package nl.zalnefen.voicemail.wearable.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository;

public final class WearableConnectionService_MembersInjector implements MembersInjector<WearableConnectionService> {
  /**
   * Each injectMembers call asks these providers again, so values are not fixed when the injector
   * is built.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<WearableManager> wearableManagerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public WearableConnectionService_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<WearableManager> wearableManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.wearableManagerProvider = wearableManagerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  /**
   * Same as the constructor, exposed under the MembersInjector interface type.
   */
  public static MembersInjector<WearableConnectionService> create(
      Provider<Preferences> preferencesProvider, Provider<WearableManager> wearableManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new WearableConnectionService_MembersInjector(preferencesProvider, wearableManagerProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(WearableConnectionService instance) {
    // Order is preferences, then wearable manager, then repository; if one get() throws, the
    // fields after it keep their previous values.
    injectPreferences(instance, preferencesProvider.get());
    injectWearableManager(instance, wearableManagerProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  public static void injectPreferences(WearableConnectionService instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectWearableManager(WearableConnectionService instance,
      WearableManager wearableManager) {
    instance.wearableManager = wearableManager;
  }

  public static void injectPreferencesRepository(WearableConnectionService instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
