/*
 * Supplies the FirebaseFunctions client by delegating to FirebaseModule.provideFirebaseFunctions;
 * this factory caches nothing, so get() runs the module method on each call.
 */
package nl.zalnefen.voicemail.di;

import com.google.firebase.functions.FirebaseFunctions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseFunctionsFactory
    implements Factory<FirebaseFunctions> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseFunctionsFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFunctions get() {
    return provideFirebaseFunctions(module);
  }

  public static FirebaseModule_ProvideFirebaseFunctionsFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseFunctionsFactory(module);
  }

  /**
   * Wraps the module call in a null check, so a null client throws NullPointerException instead of
   * being injected.
   */
  public static FirebaseFunctions provideFirebaseFunctions(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseFunctions());
  }
}
