/*
 * Fills the preferences field of an existing DeleteAccountConfirmActivity. injectMembers takes a
 * Preferences value from the provider and hands it to injectPreferences, which assigns it
 * directly.
 */
package nl.zalnefen.voicemail.ui.deletion.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class DeleteAccountConfirmActivity_MembersInjector implements MembersInjector<DeleteAccountConfirmActivity> {
  private final Provider<Preferences> preferencesProvider;

  public DeleteAccountConfirmActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DeleteAccountConfirmActivity> create(
      Provider<Preferences> preferencesProvider) {
    return new DeleteAccountConfirmActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(DeleteAccountConfirmActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(DeleteAccountConfirmActivity instance,
      Preferences preferences) {
    // This is a plain field assignment, so the field cannot be private, and any earlier value on
    // the instance is overwritten.
    instance.preferences = preferences;
  }
}
