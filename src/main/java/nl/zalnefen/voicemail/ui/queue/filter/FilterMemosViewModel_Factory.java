/*
 * Supplies FilterMemosViewModel instances to Dagger, each built around a RecipientDao. get() pulls
 * a DAO from the stored provider on every call and passes it to newInstance, so each call creates
 * a separate view model. newInstance alone builds one from a DAO already at hand.
 */
package nl.zalnefen.voicemail.ui.queue.filter;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.room.dao.RecipientDao;

public final class FilterMemosViewModel_Factory implements Factory<FilterMemosViewModel> {
  private final Provider<RecipientDao> recipientDaoProvider;

  public FilterMemosViewModel_Factory(Provider<RecipientDao> recipientDaoProvider) {
    this.recipientDaoProvider = recipientDaoProvider;
  }

  @Override
  public FilterMemosViewModel get() {
    return newInstance(recipientDaoProvider.get());
  }

  public static FilterMemosViewModel_Factory create(Provider<RecipientDao> recipientDaoProvider) {
    return new FilterMemosViewModel_Factory(recipientDaoProvider);
  }

  public static FilterMemosViewModel newInstance(RecipientDao recipientDao) {
    return new FilterMemosViewModel(recipientDao);
  }
}
