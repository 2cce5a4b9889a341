/*
 * Registers SettingsActivity's injector factory under its class in the class-keyed map that
 * dispatching injection consults.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.settings.SettingsActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent.class
)
public abstract class UiModule_ContributeSettingsActivity {

    /**
     * Not instantiable; only the annotations matter.
     */
    private UiModule_ContributeSettingsActivity() {
        // no instance.
    }

    /**
     * Only an object whose exact class is SettingsActivity uses this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SettingsActivitySubcomponent.Factory factory
    );

    /**
     * Injects the activity's members from the parent component's bindings.
     */
    @Subcomponent
    public interface SettingsActivitySubcomponent
            extends AndroidInjector<SettingsActivity> {

        /**
         * Builds a new subcomponent per create call.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsActivity> {
        }
    }
}
