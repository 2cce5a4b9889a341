/*
 * Produces RecipientButtonsSectionViewModel instances for Dagger from preferences, a recipient
 * manager and a recipient repository. The three providers are fixed at construction. Each get()
 * call resolves them in that order and passes the results to newInstance, which calls the view
 * model constructor, so every call creates a new view model. create is a static shortcut for the
 * constructor, and newInstance builds the view model from dependencies the caller already has.
 */
package nl.zalnefen.voicemail.ui.recipients;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.RecipientManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.RecipientRepository;

public final class RecipientButtonsSectionViewModel_Factory implements Factory<RecipientButtonsSectionViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<RecipientManager> recipientManagerProvider;

  private final Provider<RecipientRepository> recipientRepoProvider;

  public RecipientButtonsSectionViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<RecipientManager> recipientManagerProvider,
      Provider<RecipientRepository> recipientRepoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.recipientManagerProvider = recipientManagerProvider;
    this.recipientRepoProvider = recipientRepoProvider;
  }

  @Override
  public RecipientButtonsSectionViewModel get() {
    // The argument order must match newInstance and the constructor: preferences, then the
    // manager, then the repository.
    return newInstance(preferencesProvider.get(), recipientManagerProvider.get(), recipientRepoProvider.get());
  }

  public static RecipientButtonsSectionViewModel_Factory create(
      Provider<Preferences> preferencesProvider,
      Provider<RecipientManager> recipientManagerProvider,
      Provider<RecipientRepository> recipientRepoProvider) {
    return new RecipientButtonsSectionViewModel_Factory(preferencesProvider, recipientManagerProvider, recipientRepoProvider);
  }

  public static RecipientButtonsSectionViewModel newInstance(Preferences preferences,
      RecipientManager recipientManager, RecipientRepository recipientRepo) {
    return new RecipientButtonsSectionViewModel(preferences, recipientManager, recipientRepo);
  }
}
