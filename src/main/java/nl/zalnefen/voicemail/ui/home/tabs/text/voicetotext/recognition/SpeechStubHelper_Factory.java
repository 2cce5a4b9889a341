/*
 * Creates SpeechStubHelper objects from a SpeechTokenRepository provider. get fetches the
 * repository and passes it to newInstance, which calls the constructor, and create wraps a given
 * provider in a new factory.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.wearable.repositories.SpeechTokenRepository;

public final class SpeechStubHelper_Factory implements Factory<SpeechStubHelper> {
  private final Provider<SpeechTokenRepository> speechTokenRepositoryProvider;

  public SpeechStubHelper_Factory(
      Provider<SpeechTokenRepository> speechTokenRepositoryProvider) {
    this.speechTokenRepositoryProvider = speechTokenRepositoryProvider;
  }

  @Override
  public SpeechStubHelper get() {
    // The constructor runs on every call, so each get returns a new helper even when the
    // repository itself is shared.
    return newInstance(speechTokenRepositoryProvider.get());
  }

  public static SpeechStubHelper_Factory create(
      Provider<SpeechTokenRepository> speechTokenRepositoryProvider) {
    return new SpeechStubHelper_Factory(speechTokenRepositoryProvider);
  }

  public static SpeechStubHelper newInstance(SpeechTokenRepository speechTokenRepository) {
    return new SpeechStubHelper(speechTokenRepository);
  }
}
