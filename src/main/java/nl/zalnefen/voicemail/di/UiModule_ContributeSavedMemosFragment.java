/*
 * Registers SavedMemosFragment in the class-keyed AndroidInjector map, mapping it to the Factory
 * of a subcomponent made for it. dagger.android finds the entry during injection, creates the
 * subcomponent for that fragment instance and injects it; with no modules listed, the subcomponent
 * takes its bindings from its parent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.tabs.saved.SavedMemosFragment;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributeSavedMemosFragment.SavedMemosFragmentSubcomponent.class
)
public abstract class UiModule_ContributeSavedMemosFragment {
  private UiModule_ContributeSavedMemosFragment() {}

  /**
   * The entry is matched by the fragment's runtime class, so the key has to be that exact class.
   */
  @Binds
  @IntoMap
  @ClassKey(SavedMemosFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SavedMemosFragmentSubcomponent.Factory builder);

  /**
   * This is a dagger.Subcomponent which is owned by [UiModule_ContributeSavedMemosFragment].
   */
  @Subcomponent
  public interface SavedMemosFragmentSubcomponent
      extends AndroidInjector<SavedMemosFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SavedMemosFragment> {}
  }
}
