/*
 * Builds SetupPrimaryEmailViewModel instances for Dagger from an email-update repository and the
 * preferences store. The factory keeps one provider per dependency. Each get() call resolves both
 * and hands them to newInstance, which runs the constructor. create wraps a pair of providers in a
 * new factory, and newInstance builds the view model from dependencies the caller already holds.
 */
package nl.zalnefen.voicemail.ui.primaryemail;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;

public final class SetupPrimaryEmailViewModel_Factory implements Factory<SetupPrimaryEmailViewModel> {
  private final Provider<EmailUpdateRepository> emailUpdateRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public SetupPrimaryEmailViewModel_Factory(
      Provider<EmailUpdateRepository> emailUpdateRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.emailUpdateRepoProvider = emailUpdateRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SetupPrimaryEmailViewModel get() {
    // Nothing is cached here, so every get() call returns a new view model; whether two calls
    // share a repository or preferences object depends on the providers.
    return newInstance(emailUpdateRepoProvider.get(), preferencesProvider.get());
  }

  public static SetupPrimaryEmailViewModel_Factory create(
      Provider<EmailUpdateRepository> emailUpdateRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new SetupPrimaryEmailViewModel_Factory(emailUpdateRepoProvider, preferencesProvider);
  }

  public static SetupPrimaryEmailViewModel newInstance(EmailUpdateRepository emailUpdateRepo,
      Preferences preferences) {
    return new SetupPrimaryEmailViewModel(emailUpdateRepo, preferences);
  }
}
