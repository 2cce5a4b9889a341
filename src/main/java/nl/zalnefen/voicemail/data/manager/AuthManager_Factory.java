/*
 * Supplies AuthManager instances by resolving FirebaseAuth, Api and Preferences providers on every
 * get() and passing them, in that order, to the AuthManager constructor via newInstance(); the
 * providers are stored unresolved, so constructing this factory builds nothing.
 */
package nl.zalnefen.voicemail.data.manager;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.network.Api;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<Api> apiProvider;

  private final Provider<Preferences> preferencesProvider;

  public AuthManager_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<Api> apiProvider, Provider<Preferences> preferencesProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthManager get() {
    // Each call returns a new AuthManager, with the arguments resolved left to right.
    return newInstance(firebaseAuthProvider.get(), apiProvider.get(), preferencesProvider.get());
  }

  public static AuthManager_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<Api> apiProvider, Provider<Preferences> preferencesProvider) {
    return new AuthManager_Factory(firebaseAuthProvider, apiProvider, preferencesProvider);
  }

  /**
   * Builds the manager from ready-made dependencies without going through any provider.
   */
  public static AuthManager newInstance(FirebaseAuth firebaseAuth, Api api,
      Preferences preferences) {
    return new AuthManager(firebaseAuth, api, preferences);
  }
}
