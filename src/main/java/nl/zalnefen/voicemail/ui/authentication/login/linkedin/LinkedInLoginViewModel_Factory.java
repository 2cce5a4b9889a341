/*
 * Builds LinkedInLoginViewModel instances for Dagger. get reads the FirebaseFunctions and
 * Preferences providers and passes both values to newInstance, which calls the view model's
 * constructor in that order. create builds the factory from the two providers, and newInstance
 * also lets a caller that already holds both values build a view model directly.
 */
package nl.zalnefen.voicemail.ui.authentication.login.linkedin;

import com.google.firebase.functions.FirebaseFunctions;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

/**
 * Holds one provider per constructor argument and reads none of them until get is called.
 */
public final class LinkedInLoginViewModel_Factory implements Factory<LinkedInLoginViewModel> {
  private final Provider<FirebaseFunctions> firebaseFunctionsProvider;

  private final Provider<Preferences> preferencesProvider;

  public LinkedInLoginViewModel_Factory(Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<Preferences> preferencesProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LinkedInLoginViewModel get() {
    // Every get asks both providers again and returns a new view model. An unscoped binding
    // therefore also yields a new dependency each time.
    return newInstance(firebaseFunctionsProvider.get(), preferencesProvider.get());
  }

  public static LinkedInLoginViewModel_Factory create(
      Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<Preferences> preferencesProvider) {
    return new LinkedInLoginViewModel_Factory(firebaseFunctionsProvider, preferencesProvider);
  }

  public static LinkedInLoginViewModel newInstance(FirebaseFunctions firebaseFunctions,
      Preferences preferences) {
    return new LinkedInLoginViewModel(firebaseFunctions, preferences);
  }
}
