/*
 * Assigns the preferences field of a RegistrationConfirmEmailActivity. injectMembers fetches a
 * Preferences from the provider every time it is called and forwards it to injectPreferences. That
 * static method can also be called by itself with an existing value.
 */
package nl.zalnefen.voicemail.ui.authentication.login.email;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class RegistrationConfirmEmailActivity_MembersInjector implements MembersInjector<RegistrationConfirmEmailActivity> {
  private final Provider<Preferences> preferencesProvider;

  public RegistrationConfirmEmailActivity_MembersInjector(
      Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<RegistrationConfirmEmailActivity> create(
      Provider<Preferences> preferencesProvider) {
    return new RegistrationConfirmEmailActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(RegistrationConfirmEmailActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(RegistrationConfirmEmailActivity instance,
      Preferences preferences) {
    // Overwrites any value the activity already had in preferences.
    instance.preferences = preferences;
  }
}
