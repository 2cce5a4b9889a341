/*
 * Supplies RecipientManager instances: each get() resolves six providers, RecipientDao,
 * RecipientRemoteFirebaseRepo, ApiManager, UserManager, Api and AuthManager, left to right, and
 * passes them to the manager's constructor through newInstance(). Several of these are composites
 * with their own factories: the remote repo and UserManager each need FirebaseAuth and
 * FirebaseDatabase, and ApiManager needs ApiV2, Api, AuthManager, Preferences and MemoManager. Api
 * and AuthManager are therefore requested both directly here and again inside ApiManager, and
 * whether those are the same objects depends on how their providers are scoped.
 */
package nl.zalnefen.voicemail.data.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.network.Api;

public final class RecipientManager_Factory implements Factory<RecipientManager> {
  private final Provider<RecipientDao> recipientDaoProvider;

  private final Provider<RecipientRemoteFirebaseRepo> recipientRemoteRepoProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<AuthManager> authManagerProvider;

  public RecipientManager_Factory(Provider<RecipientDao> recipientDaoProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteRepoProvider,
      Provider<ApiManager> apiManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<Api> apiProvider, Provider<AuthManager> authManagerProvider) {
    this.recipientDaoProvider = recipientDaoProvider;
    this.recipientRemoteRepoProvider = recipientRemoteRepoProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public RecipientManager get() {
    // A new RecipientManager per call; resolving the ApiManager provider here may build a whole
    // ApiManager graph first.
    return newInstance(recipientDaoProvider.get(), recipientRemoteRepoProvider.get(), apiManagerProvider.get(), userManagerProvider.get(), apiProvider.get(), authManagerProvider.get());
  }

  public static RecipientManager_Factory create(Provider<RecipientDao> recipientDaoProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteRepoProvider,
      Provider<ApiManager> apiManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<Api> apiProvider, Provider<AuthManager> authManagerProvider) {
    return new RecipientManager_Factory(recipientDaoProvider, recipientRemoteRepoProvider, apiManagerProvider, userManagerProvider, apiProvider, authManagerProvider);
  }

  public static RecipientManager newInstance(RecipientDao recipientDao,
      RecipientRemoteFirebaseRepo recipientRemoteRepo, ApiManager apiManager,
      UserManager userManager, Api api, AuthManager authManager) {
    // Builds the manager from ready-made dependencies without touching any provider.
    return new RecipientManager(recipientDao, recipientRemoteRepo, apiManager, userManager, api, authManager);
  }
}
