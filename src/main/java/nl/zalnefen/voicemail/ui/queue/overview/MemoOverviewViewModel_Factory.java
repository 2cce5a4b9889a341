/*
 * Creates MemoOverviewViewModel instances for Dagger from six dependencies: the memo, overview and
 * auth managers, the recipient repository, preferences and the Firebase event tracker. Each
 * provider is kept in a field. get() resolves all six on every call and passes them to
 * newInstance, which calls the constructor. The public constructor and create both build the
 * factory from the same six providers, and newInstance builds a view model from values the caller
 * already has.
 */
package nl.zalnefen.voicemail.ui.queue.overview;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.manager.OverviewManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.RecipientRepository;

public final class MemoOverviewViewModel_Factory implements Factory<MemoOverviewViewModel> {
  /**
   * All six fields are final and set only in the constructor, so a factory always draws from the
   * providers it was created with.
   */
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<OverviewManager> overviewManagerProvider;

  private final Provider<RecipientRepository> recipientRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public MemoOverviewViewModel_Factory(Provider<MemoManager> memoManagerProvider,
      Provider<OverviewManager> overviewManagerProvider,
      Provider<RecipientRepository> recipientRepositoryProvider,
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.memoManagerProvider = memoManagerProvider;
    this.overviewManagerProvider = overviewManagerProvider;
    this.recipientRepositoryProvider = recipientRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public MemoOverviewViewModel get() {
    // The order here must match the constructor's parameter list: memo manager, overview manager,
    // recipient repository, preferences, auth manager, event tracker.
    return newInstance(memoManagerProvider.get(), overviewManagerProvider.get(), recipientRepositoryProvider.get(), preferencesProvider.get(), authManagerProvider.get(), firebaseEventTrackerProvider.get());
  }

  public static MemoOverviewViewModel_Factory create(Provider<MemoManager> memoManagerProvider,
      Provider<OverviewManager> overviewManagerProvider,
      Provider<RecipientRepository> recipientRepositoryProvider,
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    // Returns a new factory on each call and does nothing beyond the constructor.
    return new MemoOverviewViewModel_Factory(memoManagerProvider, overviewManagerProvider, recipientRepositoryProvider, preferencesProvider, authManagerProvider, firebaseEventTrackerProvider);
  }

  public static MemoOverviewViewModel newInstance(MemoManager memoManager,
      OverviewManager overviewManager, RecipientRepository recipientRepository,
      Preferences preferences, AuthManager authManager, FirebaseEventTracker firebaseEventTracker) {
    return new MemoOverviewViewModel(memoManager, overviewManager, recipientRepository, preferences, authManager, firebaseEventTracker);
  }
}
