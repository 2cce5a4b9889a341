/*
 * Makes WearableAppLaunchService injectable through dagger.android. The factory of its
 * subcomponent is bound into the map of AndroidInjector factories, which is keyed by class. An
 * injector that looks up the service's class uses that factory to create a subcomponent and inject
 * the service instance.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearableAppLaunchService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearableAppLaunchService.WearableAppLaunchServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearableAppLaunchService {

    private UiModule_ContributeWearableAppLaunchService() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(WearableAppLaunchService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearableAppLaunchServiceSubcomponent.Factory factory
    );

    /**
     * Lists no modules, so each dependency of the service must come from the parent component.
     */
    @Subcomponent
    public interface WearableAppLaunchServiceSubcomponent
            extends AndroidInjector<WearableAppLaunchService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearableAppLaunchService> {
        }
    }
}
