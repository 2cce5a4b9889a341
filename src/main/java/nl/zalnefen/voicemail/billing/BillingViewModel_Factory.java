/*
 * Supplies BillingViewModel instances to Dagger by holding one provider per constructor dependency
 * and, on each get(), resolving all five and passing them to the view model's constructor through
 * newInstance(). Nothing is resolved when the factory itself is built, only when get() runs.
 * Whether the five collaborators are shared between view models or fresh each time is decided by
 * how their providers are scoped, not here.
 */
package nl.zalnefen.voicemail.billing;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.manager.UserManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.SubscriptionRepository;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  /**
   * Held unresolved; each provider is asked for a value only inside get().
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public BillingViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public BillingViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved in the listed
    // order, and every call yields a new BillingViewModel.
    return newInstance(preferencesProvider.get(), userManagerProvider.get(), purchaseManagerProvider.get(), subscriptionRepositoryProvider.get(), firebaseEventTrackerProvider.get());
  }

  public static BillingViewModel_Factory create(
      Provider<Preferences> preferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new BillingViewModel_Factory(preferencesProvider, userManagerProvider, purchaseManagerProvider, subscriptionRepositoryProvider, firebaseEventTrackerProvider);
  }

  /**
   * Builds the view model straight from ready-made dependencies with no providers involved; get()
   * also ends here.
   */
  public static BillingViewModel newInstance(Preferences preferences, UserManager userManager,
      PurchaseManager purchaseManager, SubscriptionRepository subscriptionRepository,
      FirebaseEventTracker firebaseEventTracker) {
    return new BillingViewModel(preferences, userManager, purchaseManager, subscriptionRepository, firebaseEventTracker);
  }
}
