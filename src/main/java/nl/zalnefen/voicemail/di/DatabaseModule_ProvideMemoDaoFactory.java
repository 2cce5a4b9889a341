/*
 * Supplies MemoDao by calling DatabaseModule.provideMemoDao on every get(), without storing the
 * result.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.room.dao.MemoDao;

public final class DatabaseModule_ProvideMemoDaoFactory implements Factory<MemoDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideMemoDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public MemoDao get() {
    return provideMemoDao(module);
  }

  public static DatabaseModule_ProvideMemoDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideMemoDaoFactory(module);
  }

  /**
   * A null returned by the module triggers a NullPointerException, so consumers never receive a
   * null MemoDao.
   */
  public static MemoDao provideMemoDao(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMemoDao());
  }
}
