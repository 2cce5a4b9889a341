/*
 * Builds LinkedInValidationViewModel instances for Dagger. get reads the Preferences and
 * AuthManager providers and hands both values to newInstance, which passes them to the constructor
 * in that order. create wraps two providers in a factory, and newInstance serves callers that
 * already hold the values.
 */
package nl.zalnefen.voicemail.ui.authentication.login.linkedin;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

/**
 * Holds one provider per constructor argument and reads none of them until get is called.
 */
public final class LinkedInValidationViewModel_Factory
    implements Factory<LinkedInValidationViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public LinkedInValidationViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public LinkedInValidationViewModel get() {
    // Each call asks both providers again and returns a new view model, so nothing is cached in
    // this factory.
    return newInstance(preferencesProvider.get(), authManagerProvider.get());
  }

  public static LinkedInValidationViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    return new LinkedInValidationViewModel_Factory(preferencesProvider, authManagerProvider);
  }

  public static LinkedInValidationViewModel newInstance(Preferences preferences,
      AuthManager authManager) {
    return new LinkedInValidationViewModel(preferences, authManager);
  }
}
