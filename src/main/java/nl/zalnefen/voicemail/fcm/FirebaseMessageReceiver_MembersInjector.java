/*
 * Fills the two @Inject fields of FirebaseMessageReceiver from Dagger providers. injectMembers
 * asks each provider for a value on every call, preferences first and then the auth manager, and
 * writes each value straight into the receiver's package-visible field. The static inject methods
 * let a single field be set from a value the caller already holds.
 */
package nl.zalnefen.voicemail.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class FirebaseMessageReceiver_MembersInjector implements MembersInjector<FirebaseMessageReceiver> {
  private final Provider<Preferences> mPreferencesProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  public FirebaseMessageReceiver_MembersInjector(Provider<Preferences> mPreferencesProvider,
      Provider<AuthManager> mAuthManagerProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mAuthManagerProvider = mAuthManagerProvider;
  }

  public static MembersInjector<FirebaseMessageReceiver> create(
      Provider<Preferences> mPreferencesProvider, Provider<AuthManager> mAuthManagerProvider) {
    return new FirebaseMessageReceiver_MembersInjector(mPreferencesProvider, mAuthManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseMessageReceiver instance) {
    // Each call pulls a fresh value from the provider, so whether receivers share one object
    // depends on how that provider is scoped.
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMAuthManager(instance, mAuthManagerProvider.get());
  }

  public static void injectMPreferences(FirebaseMessageReceiver instance,
      Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMAuthManager(FirebaseMessageReceiver instance,
      AuthManager mAuthManager) {
    instance.mAuthManager = mAuthManager;
  }
}
