/*
 * Constructs BaseHomeViewModel for Dagger from seven dependencies: the memo and quota managers,
 * general and analytics preferences, the invitations repository, the auth manager and the remote
 * recipient repository. The factory stores one provider per dependency. get() resolves all seven
 * and passes them, in constructor order, to newInstance. create wraps seven providers in a new
 * factory, and newInstance builds the model from values that are already resolved.
 */
package nl.zalnefen.voicemail.ui.home.base;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;
import nl.zalnefen.voicemail.repositories.InvitationsRepository;

public final class BaseHomeViewModel_Factory implements Factory<BaseHomeViewModel> {
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<MemoQuotaManager> memoQuotaManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private final Provider<InvitationsRepository> invitationsRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider;

  /**
   * Providers are only stored here and nothing is resolved yet, so building the factory is cheap,
   * and a failing dependency shows up only when get() is called.
   */
  public BaseHomeViewModel_Factory(Provider<MemoManager> memoManagerProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<InvitationsRepository> invitationsRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider) {
    this.memoManagerProvider = memoManagerProvider;
    this.memoQuotaManagerProvider = memoQuotaManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
    this.invitationsRepositoryProvider = invitationsRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.recipientRemoteFirebaseRepoProvider = recipientRemoteFirebaseRepoProvider;
  }

  @Override
  public BaseHomeViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved in constructor
    // order. If one throws, the later ones are never resolved and no view model is created.
    return newInstance(memoManagerProvider.get(), memoQuotaManagerProvider.get(), preferencesProvider.get(), analyticsPreferencesProvider.get(), invitationsRepositoryProvider.get(), authManagerProvider.get(), recipientRemoteFirebaseRepoProvider.get());
  }

  public static BaseHomeViewModel_Factory create(Provider<MemoManager> memoManagerProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<InvitationsRepository> invitationsRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider) {
    return new BaseHomeViewModel_Factory(memoManagerProvider, memoQuotaManagerProvider, preferencesProvider, analyticsPreferencesProvider, invitationsRepositoryProvider, authManagerProvider, recipientRemoteFirebaseRepoProvider);
  }

  /**
   * Parameters follow the exact order of the view model constructor. Any change to that
   * constructor must be mirrored here, in get() and in create.
   */
  public static BaseHomeViewModel newInstance(MemoManager memoManager,
      MemoQuotaManager memoQuotaManager, Preferences preferences,
      AnalyticsPreferences analyticsPreferences, InvitationsRepository invitationsRepository,
      AuthManager authManager, RecipientRemoteFirebaseRepo recipientRemoteFirebaseRepo) {
    return new BaseHomeViewModel(memoManager, memoQuotaManager, preferences, analyticsPreferences, invitationsRepository, authManager, recipientRemoteFirebaseRepo);
  }
}
