/*
 * Sets the preferences field of a LoginActivity. injectMembers draws one Preferences from the
 * provider per call and passes it to injectPreferences, which also works on its own when the
 * caller already has a value.
 */
package nl.zalnefen.voicemail.ui.authentication.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Preferences> preferencesProvider;

  public LoginActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<Preferences> preferencesProvider) {
    return new LoginActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(LoginActivity instance, Preferences preferences) {
    // Replaces any earlier value of the field.
    instance.preferences = preferences;
  }
}
