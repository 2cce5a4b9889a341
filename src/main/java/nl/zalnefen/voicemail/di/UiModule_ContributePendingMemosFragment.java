/*
 * Registers an AndroidInjector factory for PendingMemosFragment in Dagger's class-keyed
 * multibinding map. dagger.android looks up that entry, creates a subcomponent for the fragment
 * and injects its fields; the subcomponent lists no modules, so it resolves bindings from its
 * parent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.tabs.memo.pending.PendingMemosFragment;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributePendingMemosFragment.PendingMemosFragmentSubcomponent.class
)
public abstract class UiModule_ContributePendingMemosFragment {
  /**
   * Holds only binding declarations and is never instantiated.
   */
  private UiModule_ContributePendingMemosFragment() {}

  /**
   * The lookup uses the runtime class of the object being injected, so the key must be that exact
   * class.
   */
  @Binds
  @IntoMap
  @ClassKey(PendingMemosFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PendingMemosFragmentSubcomponent.Factory builder);

  /**
   * This is a dagger.Subcomponent which is owned by [UiModule_ContributePendingMemosFragment].
   */
  @Subcomponent
  public interface PendingMemosFragmentSubcomponent
      extends AndroidInjector<PendingMemosFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PendingMemosFragment> {}
  }
}
