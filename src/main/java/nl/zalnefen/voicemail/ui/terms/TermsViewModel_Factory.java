/*
 * Creates TermsViewModel instances for Dagger from a Preferences provider and a TermsManager
 * provider. It resolves both on each get() and passes them through newInstance to the view model
 * constructor.
 */
package nl.zalnefen.voicemail.ui.terms;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class TermsViewModel_Factory implements Factory<TermsViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<TermsManager> termsManagerProvider;

  public TermsViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<TermsManager> termsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.termsManagerProvider = termsManagerProvider;
  }

  @Override
  public TermsViewModel get() {
    // Each view model receives whatever the TermsManager provider returns on this call; the
    // factory adds no sharing of its own.
    return newInstance(preferencesProvider.get(), termsManagerProvider.get());
  }

  public static TermsViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<TermsManager> termsManagerProvider) {
    return new TermsViewModel_Factory(preferencesProvider, termsManagerProvider);
  }

  public static TermsViewModel newInstance(Preferences preferences, TermsManager termsManager) {
    return new TermsViewModel(preferences, termsManager);
  }
}
