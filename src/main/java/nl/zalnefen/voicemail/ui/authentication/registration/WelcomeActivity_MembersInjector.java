/*
 * Injects a Preferences value into WelcomeActivity. injectMembers takes one value from the
 * provider per call and hands it to the static injectPreferences, which writes the activity's
 * preferences field directly.
 */
package nl.zalnefen.voicemail.ui.authentication.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

/**
 * Fills the preferences field after construction. The activity cannot use it before injectMembers
 * has run.
 */
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<Preferences> preferencesProvider;

  public WelcomeActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<Preferences> preferencesProvider) {
    return new WelcomeActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(WelcomeActivity instance, Preferences preferences) {
    // A plain field write, so the field must be visible from this package. Injecting again
    // replaces the earlier value.
    instance.preferences = preferences;
  }
}
