/*
 * Builds NotificationRepository objects from Firebase Auth and Firebase Realtime Database
 * providers. get() pulls both values on each call and hands them to newInstance, which runs the
 * repository constructor. Each get() builds a new repository, though the auth and database objects
 * it receives may be shared if their providers return the same instances.
 */
package nl.zalnefen.voicemail.repositories;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public NotificationRepository_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override
  public NotificationRepository get() {
    // Auth is resolved first, then the database, matching newInstance's parameter order.
    return newInstance(firebaseAuthProvider.get(), firebaseDatabaseProvider.get());
  }

  public static NotificationRepository_Factory create(
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new NotificationRepository_Factory(firebaseAuthProvider, firebaseDatabaseProvider);
  }

  public static NotificationRepository newInstance(FirebaseAuth firebaseAuth,
      FirebaseDatabase firebaseDatabase) {
    return new NotificationRepository(firebaseAuth, firebaseDatabase);
  }
}
