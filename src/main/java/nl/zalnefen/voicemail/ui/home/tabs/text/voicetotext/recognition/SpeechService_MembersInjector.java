/*
 * Fills two fields of an existing SpeechService, its SpeechStubHelper and its Preferences.
 * injectMembers takes one value from each provider and passes it to the matching static setter.
 * That setter writes the field directly, so the fields must be visible from this package.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class SpeechService_MembersInjector implements MembersInjector<SpeechService> {
  private final Provider<SpeechStubHelper> speechStubHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  public SpeechService_MembersInjector(Provider<SpeechStubHelper> speechStubHelperProvider,
      Provider<Preferences> preferencesProvider) {
    this.speechStubHelperProvider = speechStubHelperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SpeechService> create(
      Provider<SpeechStubHelper> speechStubHelperProvider,
      Provider<Preferences> preferencesProvider) {
    return new SpeechService_MembersInjector(speechStubHelperProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SpeechService instance) {
    // The helper is set before the preferences. Each provider's get runs once per injection, so
    // repeated injections may pass in different instances unless the providers return the same
    // one.
    injectSpeechStubHelper(instance, speechStubHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSpeechStubHelper(SpeechService instance,
      SpeechStubHelper speechStubHelper) {
    instance.speechStubHelper = speechStubHelper;
  }

  public static void injectPreferences(SpeechService instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
