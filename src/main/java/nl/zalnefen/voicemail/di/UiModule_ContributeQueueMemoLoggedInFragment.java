/*
 * Registers the Factory of a subcomponent for QueueMemoLoggedInFragment under that class in the
 * AndroidInjector map. dagger.android uses the entry to build the subcomponent for a fragment
 * instance and inject it; since the subcomponent declares no modules, every dependency comes from
 * its parent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.QueueMemoLoggedInFragment;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributeQueueMemoLoggedInFragment.QueueMemoLoggedInFragmentSubcomponent.class
)
public abstract class UiModule_ContributeQueueMemoLoggedInFragment {
  /**
   * Prevents instantiation; the class only carries binding declarations.
   */
  private UiModule_ContributeQueueMemoLoggedInFragment() {}

  /**
   * The lookup goes by the fragment's runtime class, so the key names that exact class.
   */
  @Binds
  @IntoMap
  @ClassKey(QueueMemoLoggedInFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QueueMemoLoggedInFragmentSubcomponent.Factory builder);

  /** This is a dagger.Subcomponent which is owned by [UiModule_ContributeQueueMemoLoggedInFragment]. */
  @Subcomponent
  public interface QueueMemoLoggedInFragmentSubcomponent
      extends AndroidInjector<QueueMemoLoggedInFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QueueMemoLoggedInFragment> {}
  }
}
