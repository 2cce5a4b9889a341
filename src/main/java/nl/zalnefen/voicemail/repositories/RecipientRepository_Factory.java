/*
 * Supplies RecipientRepository objects for Dagger from four dependencies: ApiManager, Api, the
 * local RecipientDao and RecipientRemoteFirebaseRepo. The constructor and the static create both
 * store the four providers. get() resolves each provider once per call and forwards the values to
 * newInstance, which invokes the repository constructor. The factory keeps no state besides the
 * providers, so it can be called repeatedly and each call yields a new repository.
 */
package nl.zalnefen.voicemail.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo;
import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.network.Api;

public final class RecipientRepository_Factory implements Factory<RecipientRepository> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<RecipientDao> recipientDaoProvider;

  private final Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider;

  public RecipientRepository_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<Api> apiProvider, Provider<RecipientDao> recipientDaoProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.apiProvider = apiProvider;
    this.recipientDaoProvider = recipientDaoProvider;
    this.recipientRemoteFirebaseRepoProvider = recipientRemoteFirebaseRepoProvider;
  }

  @Override
  public RecipientRepository get() {
    // Resolution follows the constructor's order: ApiManager, Api, DAO, then the remote Firebase
    // repo. If an earlier provider fails, the later ones are never asked.
    return newInstance(apiManagerProvider.get(), apiProvider.get(), recipientDaoProvider.get(), recipientRemoteFirebaseRepoProvider.get());
  }

  public static RecipientRepository_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<Api> apiProvider, Provider<RecipientDao> recipientDaoProvider,
      Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider) {
    return new RecipientRepository_Factory(apiManagerProvider, apiProvider, recipientDaoProvider, recipientRemoteFirebaseRepoProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build a repository directly.
   */
  public static RecipientRepository newInstance(ApiManager apiManager, Api api,
      RecipientDao recipientDao, RecipientRemoteFirebaseRepo recipientRemoteFirebaseRepo) {
    return new RecipientRepository(apiManager, api, recipientDao, recipientRemoteFirebaseRepo);
  }
}
