/*
 * Builds EmailLoginVerificationViewModel objects for Dagger. get draws a Preferences and an
 * AuthManager from the two providers and passes them to newInstance, so each call yields a fresh
 * view model. create only wraps the providers, and newInstance skips them for callers that already
 * hold both values.
 */
package nl.zalnefen.voicemail.ui.authentication.login.email;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class EmailLoginVerificationViewModel_Factory implements Factory<EmailLoginVerificationViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public EmailLoginVerificationViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public EmailLoginVerificationViewModel get() {
    // The providers are read in the constructor's parameter order, preferences before authManager.
    return newInstance(preferencesProvider.get(), authManagerProvider.get());
  }

  public static EmailLoginVerificationViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    return new EmailLoginVerificationViewModel_Factory(preferencesProvider, authManagerProvider);
  }

  public static EmailLoginVerificationViewModel newInstance(Preferences preferences,
      AuthManager authManager) {
    return new EmailLoginVerificationViewModel(preferences, authManager);
  }
}
