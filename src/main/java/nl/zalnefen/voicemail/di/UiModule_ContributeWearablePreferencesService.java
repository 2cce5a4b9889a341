/*
 * Lets dagger.android inject WearablePreferencesService. The subcomponent factory is added to the
 * class-keyed map of AndroidInjector factories, and an injector uses it when asked to inject an
 * instance of that class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearablePreferencesService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearablePreferencesService.WearablePreferencesServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearablePreferencesService {

    private UiModule_ContributeWearablePreferencesService() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(WearablePreferencesService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearablePreferencesServiceSubcomponent.Factory factory
    );

    @Subcomponent
    public interface WearablePreferencesServiceSubcomponent
            extends AndroidInjector<WearablePreferencesService> {

        /**
         * create takes the service instance and returns a subcomponent bound to it. Calling inject
         * on that subcomponent fills the service's members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearablePreferencesService> {
        }
    }
}
