/*
 * Builds the queue memo activity view model from an auth manager and preferences. It does this
 * either through get(), which reads both providers, or through newInstance, which takes the two
 * values directly.
 */
package nl.zalnefen.voicemail.ui.queue;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class QueueMemoActivityViewModel_Factory implements Factory<QueueMemoActivityViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  public QueueMemoActivityViewModel_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Preferences> preferencesProvider) {
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Reads each provider on every call and returns a new view model each time, so any sharing of
   * objects depends on the providers and the caller, not on this factory.
   */
  @Override
  public QueueMemoActivityViewModel get() {
    return newInstance(authManagerProvider.get(), preferencesProvider.get());
  }

  public static QueueMemoActivityViewModel_Factory create(
      Provider<AuthManager> authManagerProvider, Provider<Preferences> preferencesProvider) {
    return new QueueMemoActivityViewModel_Factory(authManagerProvider, preferencesProvider);
  }

  public static QueueMemoActivityViewModel newInstance(AuthManager authManager,
      Preferences preferences) {
    return new QueueMemoActivityViewModel(authManager, preferences);
  }
}
