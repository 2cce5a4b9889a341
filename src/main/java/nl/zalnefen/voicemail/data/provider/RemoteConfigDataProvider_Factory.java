/*
 * Supplies RemoteConfigDataProvider objects to Dagger; the factory is one shared object, but each
 * get() builds a new provider that takes no dependencies.
 */
package nl.zalnefen.voicemail.data.provider;

import dagger.internal.Factory;

public final class RemoteConfigDataProvider_Factory implements Factory<RemoteConfigDataProvider> {
  @Override
  public RemoteConfigDataProvider get() {
    return newInstance();
  }

  public static RemoteConfigDataProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigDataProvider newInstance() {
    return new RemoteConfigDataProvider();
  }

  /**
   * The JVM creates INSTANCE on the first create() call, and class initialization makes that
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final RemoteConfigDataProvider_Factory INSTANCE = new RemoteConfigDataProvider_Factory();
  }
}
