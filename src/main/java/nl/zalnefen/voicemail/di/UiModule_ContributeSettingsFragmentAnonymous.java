/*
 * Contributes SettingsFragmentAnonymous to the class-keyed injector-factory map, so injecting that
 * fragment creates a subcomponent around it and fills its members.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.settings.SettingsFragmentAnonymous;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent.class
)
public abstract class UiModule_ContributeSettingsFragmentAnonymous {

    private UiModule_ContributeSettingsFragmentAnonymous() {
        // no instance.
    }

    /**
     * Lookup is by exact class, so this fragment needs its own entry apart from any other settings
     * fragment.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsFragmentAnonymous.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SettingsFragmentAnonymousSubcomponent.Factory factory
    );

    /**
     * Relies entirely on parent bindings.
     */
    @Subcomponent
    public interface SettingsFragmentAnonymousSubcomponent
            extends AndroidInjector<SettingsFragmentAnonymous> {

        /**
         * create(fragment) returns a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsFragmentAnonymous> {
        }
    }
}
