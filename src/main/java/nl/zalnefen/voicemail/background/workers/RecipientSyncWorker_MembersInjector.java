/*
 * Fills three fields of an existing RecipientSyncWorker: api, recipientDao and apiManager. The
 * providers are held from construction. Each injectMembers call draws one value from each of them
 * and assigns it through the matching static inject method.
 */
package nl.zalnefen.voicemail.background.workers;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.network.Api;

public final class RecipientSyncWorker_MembersInjector implements MembersInjector<RecipientSyncWorker> {
  private final Provider<Api> apiProvider;

  private final Provider<RecipientDao> recipientDaoProvider;

  private final Provider<ApiManager> apiManagerProvider;

  public RecipientSyncWorker_MembersInjector(Provider<Api> apiProvider,
      Provider<RecipientDao> recipientDaoProvider, Provider<ApiManager> apiManagerProvider) {
    this.apiProvider = apiProvider;
    this.recipientDaoProvider = recipientDaoProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  public static MembersInjector<RecipientSyncWorker> create(Provider<Api> apiProvider,
      Provider<RecipientDao> recipientDaoProvider, Provider<ApiManager> apiManagerProvider) {
    return new RecipientSyncWorker_MembersInjector(apiProvider, recipientDaoProvider, apiManagerProvider);
  }

  /**
   * Fields are set in the order api, recipientDao, apiManager. If a provider throws, the fields
   * before it stay assigned and the later ones keep their previous values.
   */
  @Override
  public void injectMembers(RecipientSyncWorker instance) {
    injectApi(instance, apiProvider.get());
    injectRecipientDao(instance, recipientDaoProvider.get());
    injectApiManager(instance, apiManagerProvider.get());
  }

  /**
   * Each static setter can also be called on its own to replace a single dependency.
   */
  public static void injectApi(RecipientSyncWorker instance, Api api) {
    instance.api = api;
  }

  public static void injectRecipientDao(RecipientSyncWorker instance,
      RecipientDao recipientDao) {
    instance.recipientDao = recipientDao;
  }

  public static void injectApiManager(RecipientSyncWorker instance, ApiManager apiManager) {
    instance.apiManager = apiManager;
  }
}
