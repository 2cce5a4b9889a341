/*
 * Creates IntentHandler objects for Dagger from a single Preferences provider. The provider is
 * resolved on every get() and the result passed through newInstance to the IntentHandler
 * constructor.
 */
package nl.zalnefen.voicemail.ui.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class IntentHandler_Factory implements Factory<IntentHandler> {
  private final Provider<Preferences> preferencesProvider;

  public IntentHandler_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntentHandler get() {
    // No instance is kept, so each call builds a separate IntentHandler.
    return newInstance(preferencesProvider.get());
  }

  public static IntentHandler_Factory create(Provider<Preferences> preferencesProvider) {
    return new IntentHandler_Factory(preferencesProvider);
  }

  public static IntentHandler newInstance(Preferences preferences) {
    return new IntentHandler(preferences);
  }
}
