/*
 * Produces EmailDeleteVerificationViewModel instances from Preferences and AuthManager providers.
 * get resolves both providers when called and forwards the results to newInstance. newInstance
 * runs the constructor with the preferences first and the auth manager second. create wraps a pair
 * of providers in a new factory.
 */
package nl.zalnefen.voicemail.ui.deletion.email.confirm;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class EmailDeleteVerificationViewModel_Factory implements Factory<EmailDeleteVerificationViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public EmailDeleteVerificationViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public EmailDeleteVerificationViewModel get() {
    // Nothing is memoised, so every call yields a new view model with freshly requested
    // dependencies.
    return newInstance(preferencesProvider.get(), authManagerProvider.get());
  }

  public static EmailDeleteVerificationViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    return new EmailDeleteVerificationViewModel_Factory(preferencesProvider, authManagerProvider);
  }

  public static EmailDeleteVerificationViewModel newInstance(Preferences preferences,
      AuthManager authManager) {
    return new EmailDeleteVerificationViewModel(preferences, authManager);
  }
}
