/*
 * Supplies RecipientRemoteFirebaseRepo instances by resolving a FirebaseAuth and a
 * FirebaseDatabase provider on each get() and passing both to the repository's constructor through
 * newInstance(); nothing is resolved until get() runs, and each call builds a new repository.
 */
package nl.zalnefen.voicemail.data.firebase.repo;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecipientRemoteFirebaseRepo_Factory implements Factory<RecipientRemoteFirebaseRepo> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseDatabase> dbProvider;

  public RecipientRemoteFirebaseRepo_Factory(Provider<FirebaseAuth> authProvider,
      Provider<FirebaseDatabase> dbProvider) {
    this.authProvider = authProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public RecipientRemoteFirebaseRepo get() {
    return newInstance(authProvider.get(), dbProvider.get());
  }

  public static RecipientRemoteFirebaseRepo_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<FirebaseDatabase> dbProvider) {
    return new RecipientRemoteFirebaseRepo_Factory(authProvider, dbProvider);
  }

  /**
   * Builds the repository straight from an auth and a database instance, bypassing the providers.
   */
  public static RecipientRemoteFirebaseRepo newInstance(FirebaseAuth auth, FirebaseDatabase db) {
    return new RecipientRemoteFirebaseRepo(auth, db);
  }
}
