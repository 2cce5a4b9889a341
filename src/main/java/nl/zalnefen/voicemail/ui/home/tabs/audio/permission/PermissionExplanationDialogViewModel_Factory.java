/*
 * Supplies PermissionExplanationDialogViewModel to the dependency graph, reading the preferences
 * provider on each get() call and passing the value to the constructor. create wraps a provider
 * into a factory. newInstance skips the provider and builds from a preferences object directly.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio.permission;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class PermissionExplanationDialogViewModel_Factory implements Factory<PermissionExplanationDialogViewModel> {
  private final Provider<Preferences> preferencesProvider;

  public PermissionExplanationDialogViewModel_Factory(
      Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PermissionExplanationDialogViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static PermissionExplanationDialogViewModel_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new PermissionExplanationDialogViewModel_Factory(preferencesProvider);
  }

  public static PermissionExplanationDialogViewModel newInstance(Preferences preferences) {
    return new PermissionExplanationDialogViewModel(preferences);
  }
}
