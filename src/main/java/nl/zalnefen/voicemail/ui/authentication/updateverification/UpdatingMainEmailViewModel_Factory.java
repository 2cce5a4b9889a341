/*
 * Builds UpdatingMainEmailViewModel instances for Dagger: create wraps a repository provider in a
 * factory, and each get asks that provider for a repository and hands it to newInstance, which
 * calls the view model's constructor.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;

/**
 * The repository is held as a provider and fetched only when a view model is requested.
 */
public final class UpdatingMainEmailViewModel_Factory
    implements Factory<UpdatingMainEmailViewModel> {
  private final Provider<EmailUpdateRepository> emailUpdateRepoProvider;

  public UpdatingMainEmailViewModel_Factory(
      Provider<EmailUpdateRepository> emailUpdateRepoProvider) {
    this.emailUpdateRepoProvider = emailUpdateRepoProvider;
  }

  @Override
  public UpdatingMainEmailViewModel get() {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on how that provider is bound.
    return newInstance(emailUpdateRepoProvider.get());
  }

  public static UpdatingMainEmailViewModel_Factory create(
      Provider<EmailUpdateRepository> emailUpdateRepoProvider) {
    return new UpdatingMainEmailViewModel_Factory(emailUpdateRepoProvider);
  }

  public static UpdatingMainEmailViewModel newInstance(EmailUpdateRepository emailUpdateRepo) {
    return new UpdatingMainEmailViewModel(emailUpdateRepo);
  }
}
