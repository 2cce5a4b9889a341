/*
 * Supplies VibrateUtils instances built from a Preferences provider; get fetches the current
 * Preferences and constructs a new VibrateUtils on every call, while the static newInstance builds
 * one from a Preferences already in hand.
 */
package nl.zalnefen.voicemail.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class VibrateUtils_Factory implements Factory<VibrateUtils> {
  private final Provider<Preferences> preferencesProvider;

  public VibrateUtils_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public VibrateUtils get() {
    return newInstance(preferencesProvider.get());
  }

  public static VibrateUtils_Factory create(Provider<Preferences> preferencesProvider) {
    return new VibrateUtils_Factory(preferencesProvider);
  }

  public static VibrateUtils newInstance(Preferences preferences) {
    return new VibrateUtils(preferences);
  }
}
