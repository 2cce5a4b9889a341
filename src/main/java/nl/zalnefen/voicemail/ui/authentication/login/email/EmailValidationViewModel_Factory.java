/*
 * Supplies EmailValidationViewModel objects through Dagger's Factory. Each get call takes one
 * Preferences and one AuthManager from the stored providers and builds a new view model through
 * newInstance. create just stores the providers, and newInstance constructs directly from values
 * the caller already has.
 */
package nl.zalnefen.voicemail.ui.authentication.login.email;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class EmailValidationViewModel_Factory implements Factory<EmailValidationViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public EmailValidationViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public EmailValidationViewModel get() {
    // The argument order, preferences then authManager, must stay in step with the view model's
    // constructor.
    return newInstance(preferencesProvider.get(), authManagerProvider.get());
  }

  public static EmailValidationViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    return new EmailValidationViewModel_Factory(preferencesProvider, authManagerProvider);
  }

  public static EmailValidationViewModel newInstance(Preferences preferences,
      AuthManager authManager) {
    return new EmailValidationViewModel(preferences, authManager);
  }
}
