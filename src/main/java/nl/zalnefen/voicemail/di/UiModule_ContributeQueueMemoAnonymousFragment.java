/*
 * Maps QueueMemoAnonymousFragment to the Factory of its own subcomponent in the class-keyed
 * AndroidInjector map. When dagger.android injects the fragment, it finds this entry, creates the
 * subcomponent for that instance and calls inject on it; with no modules of its own, the
 * subcomponent uses only its parent's bindings.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.QueueMemoAnonymousFragment;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributeQueueMemoAnonymousFragment.QueueMemoAnonymousFragmentSubcomponent.class
)
public abstract class UiModule_ContributeQueueMemoAnonymousFragment {
  private UiModule_ContributeQueueMemoAnonymousFragment() {}

  @Binds
  @IntoMap
  @ClassKey(QueueMemoAnonymousFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QueueMemoAnonymousFragmentSubcomponent.Factory builder);

  /**
   * This is a dagger.Subcomponent which is owned by [UiModule_ContributeQueueMemoAnonymousFragment].
   */
  @Subcomponent
  public interface QueueMemoAnonymousFragmentSubcomponent
      extends AndroidInjector<QueueMemoAnonymousFragment> {
    /**
     * create(instance) returns a subcomponent tied to that one fragment.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QueueMemoAnonymousFragment> {}
  }
}
