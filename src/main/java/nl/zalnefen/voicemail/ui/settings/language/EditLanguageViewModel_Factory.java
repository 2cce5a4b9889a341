/*
 * Produces EditLanguageViewModel instances for Dagger. It holds a single Preferences provider,
 * resolves it on every get() and hands the result to the view model constructor via newInstance.
 */
package nl.zalnefen.voicemail.ui.settings.language;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class EditLanguageViewModel_Factory implements Factory<EditLanguageViewModel> {
  private final Provider<Preferences> preferencesProvider;

  public EditLanguageViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EditLanguageViewModel get() {
    // A new view model is created on every call, since the factory itself caches nothing.
    return newInstance(preferencesProvider.get());
  }

  public static EditLanguageViewModel_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new EditLanguageViewModel_Factory(preferencesProvider);
  }

  public static EditLanguageViewModel newInstance(Preferences preferences) {
    return new EditLanguageViewModel(preferences);
  }
}
