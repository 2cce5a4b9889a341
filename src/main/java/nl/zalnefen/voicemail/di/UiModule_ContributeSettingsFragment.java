/*
 * Maps SettingsFragment's class to a factory for a per-fragment subcomponent, making the fragment
 * a target of dagger-android injection.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.settings.SettingsFragment;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class
)
public abstract class UiModule_ContributeSettingsFragment {

    private UiModule_ContributeSettingsFragment() {
        // no instance.
    }

    /**
     * Keyed on SettingsFragment exactly, so instances of other classes, subclasses included, need
     * their own entries.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SettingsFragmentSubcomponent.Factory factory
    );

    /**
     * Has no modules, so it adds only the fragment instance to the parent's bindings.
     */
    @Subcomponent
    public interface SettingsFragmentSubcomponent
            extends AndroidInjector<SettingsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsFragment> {
        }
    }
}
