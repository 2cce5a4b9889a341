/*
 * Adds QueueMemoFragment to the class-keyed AndroidInjector map, so dagger.android can create a
 * subcomponent per fragment instance and inject its fields. The only binding here exposes the
 * subcomponent's Factory as the map value; the subcomponent lists no modules and relies on its
 * parent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.QueueMemoFragment;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributeQueueMemoFragment.QueueMemoFragmentSubcomponent.class
)
public abstract class UiModule_ContributeQueueMemoFragment {
  private UiModule_ContributeQueueMemoFragment() {}

  /**
   * The key must equal the injected object's runtime class, or no entry is found.
   */
  @Binds
  @IntoMap
  @ClassKey(QueueMemoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QueueMemoFragmentSubcomponent.Factory builder);

  /**
   * This is a dagger.Subcomponent which is owned by [UiModule_ContributeQueueMemoFragment].
   */
  @Subcomponent
  public interface QueueMemoFragmentSubcomponent
      extends AndroidInjector<QueueMemoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QueueMemoFragment> {}
  }
}
