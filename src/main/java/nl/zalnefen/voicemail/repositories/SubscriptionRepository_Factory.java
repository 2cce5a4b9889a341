/*
 * Creates SubscriptionRepository objects whose only dependency is a Firebase Functions client.
 * get() fetches the client from the single provider and passes it to newInstance, which calls the
 * repository constructor, so each call returns a new repository.
 */
package nl.zalnefen.voicemail.repositories;

import com.google.firebase.functions.FirebaseFunctions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepository_Factory implements Factory<SubscriptionRepository> {
  private final Provider<FirebaseFunctions> firebaseFunctionsProvider;

  public SubscriptionRepository_Factory(
      Provider<FirebaseFunctions> firebaseFunctionsProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
  }

  @Override
  public SubscriptionRepository get() {
    return newInstance(firebaseFunctionsProvider.get());
  }

  public static SubscriptionRepository_Factory create(
      Provider<FirebaseFunctions> firebaseFunctionsProvider) {
    return new SubscriptionRepository_Factory(firebaseFunctionsProvider);
  }

  /**
   * Static, so a caller with a FirebaseFunctions instance in hand can skip the provider.
   */
  public static SubscriptionRepository newInstance(FirebaseFunctions firebaseFunctions) {
    return new SubscriptionRepository(firebaseFunctions);
  }
}
