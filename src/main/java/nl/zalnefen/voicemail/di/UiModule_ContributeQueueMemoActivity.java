/*
 * Adds QueueMemoActivity to the class-keyed AndroidInjector map, so dagger.android can build a
 * subcomponent for the activity and inject its fields. The @Binds method exposes the
 * subcomponent's Factory as the map value; with no modules of its own, the subcomponent draws on
 * its parent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.QueueMemoActivity;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributeQueueMemoActivity.QueueMemoActivitySubcomponent.class
)
public abstract class UiModule_ContributeQueueMemoActivity {
  private UiModule_ContributeQueueMemoActivity() {}

  /**
   * The entry is found by the activity's runtime class, so the key has to name that exact class.
   */
  @Binds
  @IntoMap
  @ClassKey(QueueMemoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QueueMemoActivitySubcomponent.Factory builder);

  /**
   * This is a dagger.Subcomponent which is owned by [UiModule_ContributeQueueMemoActivity].
   */
  @Subcomponent
  public interface QueueMemoActivitySubcomponent
      extends AndroidInjector<QueueMemoActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QueueMemoActivity> {}
  }
}
