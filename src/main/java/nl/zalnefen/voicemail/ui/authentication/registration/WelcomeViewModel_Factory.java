/*
 * Builds WelcomeViewModel instances for Dagger. get fetches an AuthManager from the provider and
 * passes it to newInstance, which calls the constructor. create is the static way to build the
 * factory from a provider.
 */
package nl.zalnefen.voicemail.ui.authentication.registration;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;

/**
 * The auth manager is held as a provider and fetched only when a view model is requested.
 */
public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  public WelcomeViewModel_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // A new view model on every call, with the auth manager fetched again each time.
    return newInstance(authManagerProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<AuthManager> authManagerProvider) {
    return new WelcomeViewModel_Factory(authManagerProvider);
  }

  public static WelcomeViewModel newInstance(AuthManager authManager) {
    return new WelcomeViewModel(authManager);
  }
}
