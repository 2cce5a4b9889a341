/*
 * Sets the Preferences field of an AboutActivity. injectMembers takes one value from the provider
 * on each call and hands it to injectMPreferences, which callers can also use directly with a
 * value they already hold.
 */
package nl.zalnefen.voicemail.ui.about;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<Preferences> mPreferencesProvider;

  public AboutActivity_MembersInjector(Provider<Preferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<Preferences> mPreferencesProvider) {
    return new AboutActivity_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(AboutActivity instance, Preferences mPreferences) {
    // Overwrites whatever mPreferences held before.
    instance.mPreferences = mPreferences;
  }
}
