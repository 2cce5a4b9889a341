/*
 * Supplies PreferenceManager instances by resolving the single Preferences provider on each get()
 * and wrapping the result in a new PreferenceManager through newInstance().
 */
package nl.zalnefen.voicemail.data.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class PreferenceManager_Factory implements Factory<PreferenceManager> {
  private final Provider<Preferences> preferencesProvider;

  public PreferenceManager_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferenceManager get() {
    return newInstance(preferencesProvider.get());
  }

  public static PreferenceManager_Factory create(Provider<Preferences> preferencesProvider) {
    return new PreferenceManager_Factory(preferencesProvider);
  }

  /**
   * Direct construction from a Preferences instance, with no provider involved.
   */
  public static PreferenceManager newInstance(Preferences preferences) {
    return new PreferenceManager(preferences);
  }
}
