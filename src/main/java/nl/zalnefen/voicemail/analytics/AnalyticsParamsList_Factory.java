/*
 * Returns a new AnalyticsParamsList from each get() call, while create() always returns the single
 * factory held in a lazily loaded holder class.
 */
package nl.zalnefen.voicemail.analytics;

import dagger.internal.Factory;

public final class AnalyticsParamsList_Factory implements Factory<AnalyticsParamsList> {
  @Override
  public AnalyticsParamsList get() {
    return newInstance();
  }

  public static AnalyticsParamsList_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsParamsList newInstance() {
    return new AnalyticsParamsList();
  }

  private static final class InstanceHolder {
    private static final AnalyticsParamsList_Factory INSTANCE = new AnalyticsParamsList_Factory();
  }
}
