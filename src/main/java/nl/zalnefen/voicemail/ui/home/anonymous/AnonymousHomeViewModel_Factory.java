/*
 * Creates AnonymousHomeViewModel instances for Dagger. get() reads one Preferences value from the
 * stored provider and hands it to newInstance, which calls the constructor. create builds the
 * factory from a provider, and newInstance builds the model straight from a ready Preferences.
 */
package nl.zalnefen.voicemail.ui.home.anonymous;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class AnonymousHomeViewModel_Factory implements Factory<AnonymousHomeViewModel> {
  private final Provider<Preferences> preferencesProvider;

  public AnonymousHomeViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnonymousHomeViewModel get() {
    return newInstance(preferencesProvider.get());
  }

  public static AnonymousHomeViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new AnonymousHomeViewModel_Factory(preferencesProvider);
  }

  public static AnonymousHomeViewModel newInstance(Preferences preferences) {
    return new AnonymousHomeViewModel(preferences);
  }
}
