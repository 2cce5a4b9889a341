/*
 * Makes RecipientDao injectable, and so available to consumers such as the analytics data provider
 * factory, by calling DatabaseModule.provideRecipientDao on each get().
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.room.dao.RecipientDao;

public final class DatabaseModule_ProvideRecipientDaoFactory implements Factory<RecipientDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideRecipientDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public RecipientDao get() {
    return provideRecipientDao(module);
  }

  public static DatabaseModule_ProvideRecipientDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideRecipientDaoFactory(module);
  }

  /**
   * Any null from the module becomes a NullPointerException here rather than reaching the class
   * being injected.
   */
  public static RecipientDao provideRecipientDao(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientDao());
  }
}
