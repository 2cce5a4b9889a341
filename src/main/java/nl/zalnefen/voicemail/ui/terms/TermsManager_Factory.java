/*
 * Supplies TermsManager instances for Dagger, combining FirebaseAuth and FirebaseDatabase handles
 * with the app's Preferences. Each dependency sits behind its own provider. get() resolves all
 * three in the order auth, database, preferences and passes them to newInstance, which invokes the
 * TermsManager constructor. The factory caches nothing, so every get() call produces a distinct
 * TermsManager.
 */
package nl.zalnefen.voicemail.ui.terms;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class TermsManager_Factory implements Factory<TermsManager> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<Preferences> preferencesProvider;

  public TermsManager_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<Preferences> preferencesProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TermsManager get() {
    // Provider lookups happen here rather than in the constructor, so the Firebase objects are
    // obtained only when a TermsManager is requested.
    return newInstance(firebaseAuthProvider.get(), firebaseDatabaseProvider.get(), preferencesProvider.get());
  }

  public static TermsManager_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<Preferences> preferencesProvider) {
    return new TermsManager_Factory(firebaseAuthProvider, firebaseDatabaseProvider, preferencesProvider);
  }

  public static TermsManager newInstance(FirebaseAuth firebaseAuth,
      FirebaseDatabase firebaseDatabase, Preferences preferences) {
    return new TermsManager(firebaseAuth, firebaseDatabase, preferences);
  }
}
