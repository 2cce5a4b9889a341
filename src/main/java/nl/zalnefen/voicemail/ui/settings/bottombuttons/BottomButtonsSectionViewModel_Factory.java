/*
 * Supplies BottomButtonsSectionViewModel instances to Dagger. It holds one provider per
 * constructor dependency. On each request it pulls a Preferences and an AuthManager from those
 * providers and passes both to the view model constructor through newInstance.
 */
package nl.zalnefen.voicemail.ui.settings.bottombuttons;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class BottomButtonsSectionViewModel_Factory implements Factory<BottomButtonsSectionViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public BottomButtonsSectionViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public BottomButtonsSectionViewModel get() {
    // Both providers are resolved again on every call and a fresh view model is constructed,
    // because this factory keeps no instance between calls.
    return newInstance(preferencesProvider.get(), authManagerProvider.get());
  }

  public static BottomButtonsSectionViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    return new BottomButtonsSectionViewModel_Factory(preferencesProvider, authManagerProvider);
  }

  public static BottomButtonsSectionViewModel newInstance(Preferences preferences,
      AuthManager authManager) {
    return new BottomButtonsSectionViewModel(preferences, authManager);
  }
}
