/*
 * Creates SelectRecipientDialogViewModel objects around a RecipientDao taken from a provider. get
 * resolves the DAO on each call, and newInstance calls the constructor.
 */
package nl.zalnefen.voicemail.ui.common.selectrecipient;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.room.dao.RecipientDao;

public final class SelectRecipientDialogViewModel_Factory implements Factory<SelectRecipientDialogViewModel> {
  private final Provider<RecipientDao> recipientDaoProvider;

  public SelectRecipientDialogViewModel_Factory(Provider<RecipientDao> recipientDaoProvider) {
    this.recipientDaoProvider = recipientDaoProvider;
  }

  @Override
  public SelectRecipientDialogViewModel get() {
    // No instance is kept, so each get returns a new view model, holding whatever DAO the provider
    // returns.
    return newInstance(recipientDaoProvider.get());
  }

  public static SelectRecipientDialogViewModel_Factory create(
      Provider<RecipientDao> recipientDaoProvider) {
    return new SelectRecipientDialogViewModel_Factory(recipientDaoProvider);
  }

  public static SelectRecipientDialogViewModel newInstance(RecipientDao recipientDao) {
    return new SelectRecipientDialogViewModel(recipientDao);
  }
}
