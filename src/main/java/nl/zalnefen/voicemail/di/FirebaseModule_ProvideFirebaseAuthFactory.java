package nl.zalnefen.voicemail.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() calls the module again; whether callers share one FirebaseAuth depends on
 * scoping in the component.
 */
public final class FirebaseModule_ProvideFirebaseAuthFactory
    implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseAuthFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth(module);
  }

  public static FirebaseModule_ProvideFirebaseAuthFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseAuthFactory(module);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static FirebaseAuth provideFirebaseAuth(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuth());
  }
}
