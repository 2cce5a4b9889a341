/*
 * Supplies a FirebaseDatabase to the dependency graph: the instance method get() and the static
 * provideFirebaseDatabase both end in the module's provideFirebaseDatabase, with the result
 * checked for null.
 */
package nl.zalnefen.voicemail.di;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() calls the module again; whether callers share one FirebaseDatabase depends on
 * scoping in the component.
 */
public final class FirebaseModule_ProvideFirebaseDatabaseFactory
    implements Factory<FirebaseDatabase> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseDatabaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return provideFirebaseDatabase(module);
  }

  public static FirebaseModule_ProvideFirebaseDatabaseFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseDatabaseFactory(module);
  }

  public static FirebaseDatabase provideFirebaseDatabase(FirebaseModule instance) {
    // checkNotNullFromProvides throws when the module returns null, so get() never hands null to
    // an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseDatabase());
  }
}
