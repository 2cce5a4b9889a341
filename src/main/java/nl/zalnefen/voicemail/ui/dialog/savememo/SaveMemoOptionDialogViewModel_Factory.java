/*
 * Builds SaveMemoOptionDialogViewModel instances for Dagger. The factory keeps providers for
 * Preferences and AuthManager, and each get() call takes one value from each provider and passes
 * both to the view model constructor through newInstance.
 */
package nl.zalnefen.voicemail.ui.dialog.savememo;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class SaveMemoOptionDialogViewModel_Factory implements Factory<SaveMemoOptionDialogViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public SaveMemoOptionDialogViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SaveMemoOptionDialogViewModel get() {
    // Both providers are queried on every call and nothing is cached here, so whether two view
    // models share a Preferences or AuthManager depends only on the providers.
    return newInstance(preferencesProvider.get(), authManagerProvider.get());
  }

  public static SaveMemoOptionDialogViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    return new SaveMemoOptionDialogViewModel_Factory(preferencesProvider, authManagerProvider);
  }

  public static SaveMemoOptionDialogViewModel newInstance(Preferences preferences,
      AuthManager authManager) {
    return new SaveMemoOptionDialogViewModel(preferences, authManager);
  }
}
