/*
 * Supplies UserManager instances by resolving a FirebaseAuth and a FirebaseDatabase provider on
 * each get() and passing both to the UserManager constructor through newInstance();
 * RecipientManager_Factory consumes the resulting UserManager through its provider.
 */
package nl.zalnefen.voicemail.data.manager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public UserManager_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public UserManager get() {
    // A new UserManager per call; auth is resolved before the database.
    return newInstance(firebaseAuthProvider.get(), firebaseDatabaseProvider.get());
  }

  public static UserManager_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new UserManager_Factory(firebaseAuthProvider, firebaseDatabaseProvider);
  }

  public static UserManager newInstance(FirebaseAuth firebaseAuth,
      FirebaseDatabase firebaseDatabase) {
    return new UserManager(firebaseAuth, firebaseDatabase);
  }
}
