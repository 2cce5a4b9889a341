/*
 * Gives a WearableQuotaLimitService its PreferencesRepository. The Provider passed to the
 * constructor or to create is queried inside injectMembers. The result is assigned to the
 * service's field by the static injectPreferencesRepository, which can be used alone when a value
 * is already at hand.
 */
package nl.zalnefen.voicemail.wearable.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository;

public final class WearableQuotaLimitService_MembersInjector implements MembersInjector<WearableQuotaLimitService> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public WearableQuotaLimitService_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<WearableQuotaLimitService> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new WearableQuotaLimitService_MembersInjector(preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(WearableQuotaLimitService instance) {
    // The provider is consulted at injection time, not when the injector is constructed.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  public static void injectPreferencesRepository(WearableQuotaLimitService instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
