/*
 * Wires the recipients repository into a WearableRecipientsService. One Provider is stored at
 * construction, and injectMembers fetches a RecipientsRepository from it and passes it to the
 * static injectRecipientsRepository. That method sets the field directly and can be used alone to
 * put a specific repository in place.
 */
package nl.zalnefen.voicemail.wearable.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.wearable.repositories.RecipientsRepository;

public final class WearableRecipientsService_MembersInjector implements MembersInjector<WearableRecipientsService> {
  private final Provider<RecipientsRepository> recipientsRepositoryProvider;

  public WearableRecipientsService_MembersInjector(
      Provider<RecipientsRepository> recipientsRepositoryProvider) {
    this.recipientsRepositoryProvider = recipientsRepositoryProvider;
  }

  public static MembersInjector<WearableRecipientsService> create(
      Provider<RecipientsRepository> recipientsRepositoryProvider) {
    return new WearableRecipientsService_MembersInjector(recipientsRepositoryProvider);
  }

  @Override
  public void injectMembers(WearableRecipientsService instance) {
    // One get() per call; nothing here checks the result for null before it is assigned.
    injectRecipientsRepository(instance, recipientsRepositoryProvider.get());
  }

  public static void injectRecipientsRepository(WearableRecipientsService instance,
      RecipientsRepository recipientsRepository) {
    instance.recipientsRepository = recipientsRepository;
  }
}
