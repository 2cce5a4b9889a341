/*
 * Builds InvitationViewModel objects from four providers: InvitationsRepository, Preferences,
 * FirebaseEventTracker and AnalyticsPreferences. Because the factory holds providers rather than
 * values, each get call fetches the current dependencies and builds a new view model through
 * newInstance. create and the constructor are two equivalent ways to make the factory. newInstance
 * can also take values directly, without any providers.
 */
package nl.zalnefen.voicemail.ui.invitation;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.InvitationsRepository;

public final class InvitationViewModel_Factory implements Factory<InvitationViewModel> {
  private final Provider<InvitationsRepository> invitationsRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  /**
   * The constructor only stores the providers, so building the factory creates none of the
   * dependencies; nothing is fetched until get runs.
   */
  public InvitationViewModel_Factory(
      Provider<InvitationsRepository> invitationsRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.invitationsRepositoryProvider = invitationsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  @Override
  public InvitationViewModel get() {
    // The providers are asked left to right, starting with the repository, and the values reach
    // the constructor in that same order. Reordering the constructor's parameters means changing
    // this line and newInstance together.
    return newInstance(invitationsRepositoryProvider.get(), preferencesProvider.get(), firebaseEventTrackerProvider.get(), analyticsPreferencesProvider.get());
  }

  public static InvitationViewModel_Factory create(
      Provider<InvitationsRepository> invitationsRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new InvitationViewModel_Factory(invitationsRepositoryProvider, preferencesProvider, firebaseEventTrackerProvider, analyticsPreferencesProvider);
  }

  public static InvitationViewModel newInstance(InvitationsRepository invitationsRepository,
      Preferences preferences, FirebaseEventTracker firebaseEventTracker,
      AnalyticsPreferences analyticsPreferences) {
    return new InvitationViewModel(invitationsRepository, preferences, firebaseEventTracker, analyticsPreferences);
  }
}
