/*
 * Assigns the single PreferencesRepository field of a WearablePreferencesService. The constructor
 * keeps a Provider, and each injectMembers call takes one value from it and writes it through
 * injectPreferencesRepository, which can also be called directly with a value.
 */
package nl.zalnefen.voicemail.wearable.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository;

public final class WearablePreferencesService_MembersInjector implements MembersInjector<WearablePreferencesService> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public WearablePreferencesService_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<WearablePreferencesService> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new WearablePreferencesService_MembersInjector(preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(WearablePreferencesService instance) {
    // A new get() is made on every call, so injecting the same service twice writes the field
    // twice with whatever the provider returns each time.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  public static void injectPreferencesRepository(WearablePreferencesService instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
