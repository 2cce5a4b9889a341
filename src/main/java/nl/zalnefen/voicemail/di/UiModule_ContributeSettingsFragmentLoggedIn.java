/*
 * Binds the injector factory for SettingsFragmentLoggedIn into the parent's class-keyed map,
 * giving each such fragment its own subcomponent at injection time.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.settings.SettingsFragmentLoggedIn;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent.class
)
public abstract class UiModule_ContributeSettingsFragmentLoggedIn {

    /**
     * The private constructor keeps this annotation-only module from being instantiated.
     */
    private UiModule_ContributeSettingsFragmentLoggedIn() {
        // no instance.
    }

    /**
     * Found by exact runtime class, and a repeated key in the same map fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsFragmentLoggedIn.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SettingsFragmentLoggedInSubcomponent.Factory factory
    );

    /**
     * Its inject takes one SettingsFragmentLoggedIn.
     */
    @Subcomponent
    public interface SettingsFragmentLoggedInSubcomponent
            extends AndroidInjector<SettingsFragmentLoggedIn> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsFragmentLoggedIn> {
        }
    }
}
