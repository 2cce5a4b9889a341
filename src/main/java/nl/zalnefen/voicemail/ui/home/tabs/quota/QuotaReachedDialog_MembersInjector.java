/*
 * Sets the preferences field of an existing QuotaReachedDialog. injectMembers takes a Preferences
 * from the provider on each call and passes it to the static injectPreferences, which can also be
 * called directly with a value already at hand.
 */
package nl.zalnefen.voicemail.ui.home.tabs.quota;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class QuotaReachedDialog_MembersInjector implements MembersInjector<QuotaReachedDialog> {
  private final Provider<Preferences> preferencesProvider;

  public QuotaReachedDialog_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<QuotaReachedDialog> create(
      Provider<Preferences> preferencesProvider) {
    return new QuotaReachedDialog_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(QuotaReachedDialog instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(QuotaReachedDialog instance, Preferences preferences) {
    // A plain field write from another class, so the field cannot be private.
    instance.preferences = preferences;
  }
}
