/*
 * Supplies RecipientsRepository instances from providers of a WearableManager and a RecipientDao.
 * Each get call asks both providers and builds a new repository from their results; create wraps
 * the two providers in a factory, while newInstance skips providers and builds from values already
 * in hand.
 */
package nl.zalnefen.voicemail.wearable.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;

public final class RecipientsRepository_Factory implements Factory<RecipientsRepository> {
  private final Provider<WearableManager> wearableManagerProvider;

  private final Provider<RecipientDao> recipientDaoProvider;

  public RecipientsRepository_Factory(Provider<WearableManager> wearableManagerProvider,
      Provider<RecipientDao> recipientDaoProvider) {
    this.wearableManagerProvider = wearableManagerProvider;
    this.recipientDaoProvider = recipientDaoProvider;
  }

  @Override
  public RecipientsRepository get() {
    // Providers are queried at get time rather than when the factory is built, so each repository
    // receives whatever the providers return at that moment.
    return newInstance(wearableManagerProvider.get(), recipientDaoProvider.get());
  }

  public static RecipientsRepository_Factory create(
      Provider<WearableManager> wearableManagerProvider,
      Provider<RecipientDao> recipientDaoProvider) {
    return new RecipientsRepository_Factory(wearableManagerProvider, recipientDaoProvider);
  }

  public static RecipientsRepository newInstance(WearableManager wearableManager,
      RecipientDao recipientDao) {
    return new RecipientsRepository(wearableManager, recipientDao);
  }
}
