/*
 * Assembles SplashViewModel instances for Dagger from Preferences, IntentHandler, UserManager and
 * AuthManager providers. get() resolves all four at request time. It hands them to newInstance,
 * which calls the view model constructor with the arguments in that same order. Because the
 * factory stores only providers, no dependency is looked up until a view model is actually
 * requested.
 */
package nl.zalnefen.voicemail.ui.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.UserManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<IntentHandler> intentHandlerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  public SplashViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<IntentHandler> intentHandlerProvider, Provider<UserManager> userManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.intentHandlerProvider = intentHandlerProvider;
    this.userManagerProvider = userManagerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SplashViewModel get() {
    // Providers are resolved left to right in parameter order. An exception from a later provider
    // is therefore thrown only after the earlier ones have already produced their objects, and no
    // view model is returned.
    return newInstance(preferencesProvider.get(), intentHandlerProvider.get(), userManagerProvider.get(), authManagerProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<IntentHandler> intentHandlerProvider, Provider<UserManager> userManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    // Stores the providers without resolving them; dependencies are looked up only when get()
    // runs.
    return new SplashViewModel_Factory(preferencesProvider, intentHandlerProvider, userManagerProvider, authManagerProvider);
  }

  public static SplashViewModel newInstance(Preferences preferences,
      IntentHandler intentHandler, UserManager userManager, AuthManager authManager) {
    return new SplashViewModel(preferences, intentHandler, userManager, authManager);
  }
}
