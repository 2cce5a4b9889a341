/*
 * Supplies SelectLanguageDialogViewModel objects for Dagger: each get() call asks the held
 * Preferences provider for a value and hands it to the constructor through newInstance.
 */
package nl.zalnefen.voicemail.widget.language;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class SelectLanguageDialogViewModel_Factory implements Factory<SelectLanguageDialogViewModel> {
  private final Provider<Preferences> preferencesProvider;

  public SelectLanguageDialogViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SelectLanguageDialogViewModel get() {
    // No instance is cached here, so every call returns a new view model.
    return newInstance(preferencesProvider.get());
  }

  public static SelectLanguageDialogViewModel_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new SelectLanguageDialogViewModel_Factory(preferencesProvider);
  }

  /**
   * Lets callers that already hold Preferences skip the provider.
   */
  public static SelectLanguageDialogViewModel newInstance(Preferences preferences) {
    return new SelectLanguageDialogViewModel(preferences);
  }
}
