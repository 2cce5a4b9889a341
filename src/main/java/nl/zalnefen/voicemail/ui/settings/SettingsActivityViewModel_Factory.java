/*
 * Builds SettingsActivityViewModel from an AuthManager and a Preferences object. Both providers
 * are stored untouched when the factory is made. They are only asked for values inside get(),
 * first the auth manager and then the preferences. newInstance then passes them to the constructor
 * in that same order.
 */
package nl.zalnefen.voicemail.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class SettingsActivityViewModel_Factory implements Factory<SettingsActivityViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  public SettingsActivityViewModel_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Preferences> preferencesProvider) {
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SettingsActivityViewModel get() {
    // A null provider given to the constructor is only noticed here, as a NullPointerException
    // when get() is called on it.
    return newInstance(authManagerProvider.get(), preferencesProvider.get());
  }

  public static SettingsActivityViewModel_Factory create(
      Provider<AuthManager> authManagerProvider, Provider<Preferences> preferencesProvider) {
    return new SettingsActivityViewModel_Factory(authManagerProvider, preferencesProvider);
  }

  public static SettingsActivityViewModel newInstance(AuthManager authManager,
      Preferences preferences) {
    return new SettingsActivityViewModel(authManager, preferences);
  }
}
