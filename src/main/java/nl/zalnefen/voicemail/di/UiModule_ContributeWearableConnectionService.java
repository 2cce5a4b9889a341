/*
 * Lets dagger.android inject WearableConnectionService. The factory of its subcomponent goes into
 * the class-keyed map of AndroidInjector factories, and an injector finds it there by the
 * service's exact class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearableConnectionService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearableConnectionService.WearableConnectionServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearableConnectionService {

    private UiModule_ContributeWearableConnectionService() {
        // no instance.
    }

    /**
     * The key is the exact class, so a subclass of the service finds no factory here. A second
     * binding under the same key in one component is a Dagger error.
     */
    @Binds
    @IntoMap
    @ClassKey(WearableConnectionService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearableConnectionServiceSubcomponent.Factory factory
    );

    @Subcomponent
    public interface WearableConnectionServiceSubcomponent
            extends AndroidInjector<WearableConnectionService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearableConnectionService> {
        }
    }
}
