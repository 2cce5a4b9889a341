/*
 * Puts a Preferences value into an InstallWearableAppDialog. The Provider from the constructor is
 * read on each injectMembers call, and the value is written to the dialog's field by
 * injectPreferences, which can also be called directly.
 */
package nl.zalnefen.voicemail.wearable.ui.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class InstallWearableAppDialog_MembersInjector implements MembersInjector<InstallWearableAppDialog> {
  private final Provider<Preferences> preferencesProvider;

  public InstallWearableAppDialog_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<InstallWearableAppDialog> create(
      Provider<Preferences> preferencesProvider) {
    return new InstallWearableAppDialog_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(InstallWearableAppDialog instance) {
    // Runs once per injection; repeated calls overwrite the field with the provider's latest
    // value.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(InstallWearableAppDialog instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
