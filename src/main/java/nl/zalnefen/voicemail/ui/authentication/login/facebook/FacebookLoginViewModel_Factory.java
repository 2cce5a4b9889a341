/*
 * Constructs FacebookLoginViewModel objects for Dagger from three providers: Preferences,
 * FirebaseAuth and AuthManager. get reads each provider once per call and hands the three values
 * to newInstance, which always creates a new view model. create merely stores the providers, while
 * newInstance lets a caller that already holds all three values skip them.
 */
package nl.zalnefen.voicemail.ui.authentication.login.facebook;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class FacebookLoginViewModel_Factory implements Factory<FacebookLoginViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<AuthManager> authManagerProvider;

  public FacebookLoginViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public FacebookLoginViewModel get() {
    // Each provider is read at call time, in the same order as the constructor's parameters.
    // Whether repeated calls share a FirebaseAuth or AuthManager depends on how those providers
    // are bound.
    return newInstance(preferencesProvider.get(), firebaseAuthProvider.get(), authManagerProvider.get());
  }

  public static FacebookLoginViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<AuthManager> authManagerProvider) {
    return new FacebookLoginViewModel_Factory(preferencesProvider, firebaseAuthProvider, authManagerProvider);
  }

  public static FacebookLoginViewModel newInstance(Preferences preferences,
      FirebaseAuth firebaseAuth, AuthManager authManager) {
    return new FacebookLoginViewModel(preferences, firebaseAuth, authManager);
  }
}
