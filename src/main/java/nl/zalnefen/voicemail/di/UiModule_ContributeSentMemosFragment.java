/*
 * Adds SentMemosFragment to the class-keyed AndroidInjector map, so dagger.android can create a
 * subcomponent for each fragment instance and inject its fields. The @Binds method exposes the
 * subcomponent's Factory as the map value; the subcomponent declares no modules and relies on its
 * parent for every dependency.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.tabs.memo.sent.SentMemosFragment;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributeSentMemosFragment.SentMemosFragmentSubcomponent.class
)
public abstract class UiModule_ContributeSentMemosFragment {
  private UiModule_ContributeSentMemosFragment() {}

  /**
   * The key must match the runtime class of the fragment being injected, or the lookup fails.
   */
  @Binds
  @IntoMap
  @ClassKey(SentMemosFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SentMemosFragmentSubcomponent.Factory builder);

  /**
   * This is a dagger.Subcomponent which is owned by [UiModule_ContributeSentMemosFragment].
   */
  @Subcomponent
  public interface SentMemosFragmentSubcomponent
      extends AndroidInjector<SentMemosFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SentMemosFragment> {}
  }
}
