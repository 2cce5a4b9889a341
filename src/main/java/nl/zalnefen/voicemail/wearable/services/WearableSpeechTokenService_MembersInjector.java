/*
 * Supplies a WearableSpeechTokenService with its wearable manager and speech token repository.
 * Both Providers are kept from the constructor, and injectMembers reads one value from each and
 * assigns them through the two static inject methods. Those methods write the service's fields
 * directly and can each be called alone.
 */
package nl.zalnefen.voicemail.wearable.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.wearable.repositories.SpeechTokenRepository;

public final class WearableSpeechTokenService_MembersInjector implements MembersInjector<WearableSpeechTokenService> {
  /**
   * Kept as providers so the values are resolved each time injectMembers runs, not once at
   * construction.
   */
  private final Provider<WearableManager> wearableManagerProvider;

  private final Provider<SpeechTokenRepository> speechTokenRepositoryProvider;

  public WearableSpeechTokenService_MembersInjector(
      Provider<WearableManager> wearableManagerProvider,
      Provider<SpeechTokenRepository> speechTokenRepositoryProvider) {
    this.wearableManagerProvider = wearableManagerProvider;
    this.speechTokenRepositoryProvider = speechTokenRepositoryProvider;
  }

  public static MembersInjector<WearableSpeechTokenService> create(
      Provider<WearableManager> wearableManagerProvider,
      Provider<SpeechTokenRepository> speechTokenRepositoryProvider) {
    return new WearableSpeechTokenService_MembersInjector(wearableManagerProvider, speechTokenRepositoryProvider);
  }

  @Override
  public void injectMembers(WearableSpeechTokenService instance) {
    // The wearable manager is set before the repository; if the first get() throws, the repository
    // field is left as it was.
    injectWearableManager(instance, wearableManagerProvider.get());
    injectSpeechTokenRepository(instance, speechTokenRepositoryProvider.get());
  }

  public static void injectWearableManager(WearableSpeechTokenService instance,
      WearableManager wearableManager) {
    instance.wearableManager = wearableManager;
  }

  public static void injectSpeechTokenRepository(WearableSpeechTokenService instance,
      SpeechTokenRepository speechTokenRepository) {
    instance.speechTokenRepository = speechTokenRepository;
  }
}
