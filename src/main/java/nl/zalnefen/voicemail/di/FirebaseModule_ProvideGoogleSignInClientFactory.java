/*
 * Builds a GoogleSignInClient from an Android Context and GoogleSignInOptions by passing both to
 * FirebaseModule.provideGoogleSignInClient. The two dependencies are held as providers and
 * resolved only when get() runs, so the options binding is evaluated at that moment rather than
 * when the factory is created.
 */
package nl.zalnefen.voicemail.di;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideGoogleSignInClientFactory
    implements Factory<GoogleSignInClient> {
  private final FirebaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GoogleSignInOptions> optionsProvider;

  public FirebaseModule_ProvideGoogleSignInClientFactory(
      FirebaseModule module, Provider<Context> contextProvider,
      Provider<GoogleSignInOptions> optionsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public GoogleSignInClient get() {
    // The Context is resolved before the options, matching the module method's parameter order.
    return provideGoogleSignInClient(module, contextProvider.get(), optionsProvider.get());
  }

  public static FirebaseModule_ProvideGoogleSignInClientFactory create(
      FirebaseModule module, Provider<Context> contextProvider,
      Provider<GoogleSignInOptions> optionsProvider) {
    return new FirebaseModule_ProvideGoogleSignInClientFactory(module, contextProvider,
        optionsProvider);
  }

  /**
   * A null client from the module results in NullPointerException.
   */
  public static GoogleSignInClient provideGoogleSignInClient(FirebaseModule instance,
      Context context, GoogleSignInOptions options) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleSignInClient(context, options));
  }
}
