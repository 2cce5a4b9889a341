/*
 * Constructs GoogleLoginViewModel objects for Dagger from four providers: Preferences,
 * GoogleSignInClient, FirebaseAuth and AuthManager. get reads every provider once per call and
 * passes the values to newInstance, so each call returns a separate view model. create only keeps
 * the providers, and newInstance is for callers that already hold all four dependencies.
 */
package nl.zalnefen.voicemail.ui.authentication.login.google;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class GoogleLoginViewModel_Factory implements Factory<GoogleLoginViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<GoogleSignInClient> googleSignInClientProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<AuthManager> authManagerProvider;

  public GoogleLoginViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<AuthManager> authManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.googleSignInClientProvider = googleSignInClientProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public GoogleLoginViewModel get() {
    // Arguments follow the constructor's order: preferences, sign-in client, FirebaseAuth, then
    // AuthManager. Reordering the providers without changing the constructor would not compile,
    // since the types differ.
    return newInstance(preferencesProvider.get(), googleSignInClientProvider.get(), firebaseAuthProvider.get(), authManagerProvider.get());
  }

  public static GoogleLoginViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<AuthManager> authManagerProvider) {
    return new GoogleLoginViewModel_Factory(preferencesProvider, googleSignInClientProvider, firebaseAuthProvider, authManagerProvider);
  }

  public static GoogleLoginViewModel newInstance(Preferences preferences,
      GoogleSignInClient googleSignInClient, FirebaseAuth firebaseAuth,
      AuthManager authManager) {
    // No provider is involved here, so the caller owns the lifetime and sharing of each value
    // passed in.
    return new GoogleLoginViewModel(preferences, googleSignInClient, firebaseAuth, authManager);
  }
}
