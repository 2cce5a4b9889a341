/*
 * Produces GoogleSignInOptions by resolving the Context provider inside get() and handing the
 * context to FirebaseModule.provideGoogleSignInOptions. Its output is the same type that the
 * sign-in client factory takes as its options provider.
 */
package nl.zalnefen.voicemail.di;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideGoogleSignInOptionsFactory
    implements Factory<GoogleSignInOptions> {
  private final FirebaseModule module;

  private final Provider<Context> contextProvider;

  public FirebaseModule_ProvideGoogleSignInOptionsFactory(
      FirebaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInOptions get() {
    // The Context is looked up fresh on each get(), since only the provider is stored.
    return provideGoogleSignInOptions(module, contextProvider.get());
  }

  public static FirebaseModule_ProvideGoogleSignInOptionsFactory create(
      FirebaseModule module, Provider<Context> contextProvider) {
    return new FirebaseModule_ProvideGoogleSignInOptionsFactory(module, contextProvider);
  }

  /**
   * Null options from the module throw NullPointerException.
   */
  public static GoogleSignInOptions provideGoogleSignInOptions(
      FirebaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleSignInOptions(context));
  }
}
