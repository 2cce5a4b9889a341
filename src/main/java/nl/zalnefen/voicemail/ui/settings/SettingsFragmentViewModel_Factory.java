/*
 * Creates SettingsFragmentViewModel, whose constructor takes ten collaborators. The factory keeps
 * one provider for each and resolves none of them until get() runs. get() then asks every provider
 * once, in constructor order, and passes the results to newInstance, which only calls the
 * constructor. Because resolution is deferred, a failure in any provider surfaces when a view
 * model is requested, not when the factory is built.
 */
package nl.zalnefen.voicemail.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.billing.PurchaseManager;
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel;
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository;

public final class SettingsFragmentViewModel_Factory implements Factory<SettingsFragmentViewModel> {
  /**
   * The ten provider fields are final and set once by the constructor. Their order matches the
   * parameter lists of the constructor, create(), get() and newInstance.
   */
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<WearableManager> wearableManagerProvider;

  private final Provider<GoogleCalendarManager> googleCalendarManagerProvider;

  /**
   * A view model is supplied here as a dependency of another view model. It is resolved through
   * its provider like every other argument, so each get() receives whatever that provider returns
   * at that moment.
   */
  private final Provider<GoogleLoginViewModel> googleLoginViewModelProvider;

  private final Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  /**
   * Takes providers only and fetches nothing here. Null arguments are accepted until get()
   * dereferences them.
   */
  public SettingsFragmentViewModel_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<WearableManager> wearableManagerProvider,
      Provider<GoogleCalendarManager> googleCalendarManagerProvider,
      Provider<GoogleLoginViewModel> googleLoginViewModelProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.wearableManagerProvider = wearableManagerProvider;
    this.googleCalendarManagerProvider = googleCalendarManagerProvider;
    this.googleLoginViewModelProvider = googleLoginViewModelProvider;
    this.recipientRemoteFirebaseRepoProvider = recipientRemoteFirebaseRepoProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  @Override
  public SettingsFragmentViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in argument order. If,
    // for example, the seventh call (googleLoginViewModelProvider) throws, the first six have
    // already produced values, and those values are discarded.
    return newInstance(authManagerProvider.get(), preferencesProvider.get(), purchaseManagerProvider.get(), preferencesRepositoryProvider.get(), wearableManagerProvider.get(), googleCalendarManagerProvider.get(), googleLoginViewModelProvider.get(), recipientRemoteFirebaseRepoProvider.get(), firebaseEventTrackerProvider.get(), analyticsPreferencesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same ten providers in the same
   * order.
   */
  public static SettingsFragmentViewModel_Factory create(
      Provider<AuthManager> authManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<WearableManager> wearableManagerProvider,
      Provider<GoogleCalendarManager> googleCalendarManagerProvider,
      Provider<GoogleLoginViewModel> googleLoginViewModelProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new SettingsFragmentViewModel_Factory(authManagerProvider, preferencesProvider, purchaseManagerProvider, preferencesRepositoryProvider, wearableManagerProvider, googleCalendarManagerProvider, googleLoginViewModelProvider, recipientRemoteFirebaseRepoProvider, firebaseEventTrackerProvider, analyticsPreferencesProvider);
  }

  /**
   * Lets a caller build the view model from instances already at hand, without providers. The
   * argument order here must stay aligned with the SettingsFragmentViewModel constructor, because
   * get() relies on it.
   */
  public static SettingsFragmentViewModel newInstance(AuthManager authManager,
      Preferences preferences, PurchaseManager purchaseManager,
      PreferencesRepository preferencesRepository, WearableManager wearableManager,
      GoogleCalendarManager googleCalendarManager, GoogleLoginViewModel googleLoginViewModel,
      RecipientRemoteFirebaseRepo recipientRemoteFirebaseRepo,
      FirebaseEventTracker firebaseEventTracker, AnalyticsPreferences analyticsPreferences) {
    return new SettingsFragmentViewModel(authManager, preferences, purchaseManager, preferencesRepository, wearableManager, googleCalendarManager, googleLoginViewModel, recipientRemoteFirebaseRepo, firebaseEventTracker, analyticsPreferences);
  }
}
