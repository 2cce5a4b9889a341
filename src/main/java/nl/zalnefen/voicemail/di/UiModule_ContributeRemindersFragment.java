/*
 * Adds RemindersFragment to the class-keyed AndroidInjector map, so dagger.android can create a
 * subcomponent for a fragment instance and inject its fields. The @Binds method makes the
 * subcomponent's Factory the map value; the subcomponent has no modules of its own and uses its
 * parent's bindings.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.tabs.reminder.RemindersFragment;

/**
 * This is a dagger.Module.
 */
@dagger.Module(
  subcomponents = UiModule_ContributeRemindersFragment.RemindersFragmentSubcomponent.class
)
public abstract class UiModule_ContributeRemindersFragment {
  private UiModule_ContributeRemindersFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RemindersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RemindersFragmentSubcomponent.Factory builder);

  /** This is a dagger.Subcomponent which is owned by [UiModule_ContributeRemindersFragment]. */
  @Subcomponent
  public interface RemindersFragmentSubcomponent
      extends AndroidInjector<RemindersFragment> {
    /**
     * create(instance) builds the subcomponent, and inject is then called on it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RemindersFragment> {}
  }
}
