/*
 * Hands a Preferences object to an existing VoiceToTextLimitDialog by writing its field directly.
 * injectMembers takes a value from the provider and passes it to the static setter, which can also
 * be called with a Preferences object the caller already holds.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class VoiceToTextLimitDialog_MembersInjector implements MembersInjector<VoiceToTextLimitDialog> {
  private final Provider<Preferences> preferencesProvider;

  public VoiceToTextLimitDialog_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<VoiceToTextLimitDialog> create(
      Provider<Preferences> preferencesProvider) {
    return new VoiceToTextLimitDialog_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(VoiceToTextLimitDialog instance) {
    // The provider is asked on every injection, so each dialog receives whatever the provider
    // returns at that moment.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(VoiceToTextLimitDialog instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
