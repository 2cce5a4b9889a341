/*
 * Lets dagger.android inject WearableRecipientsService. The subcomponent factory is placed in the
 * class-keyed map of AndroidInjector factories, and an injector uses it to build a subcomponent
 * for each service instance it injects.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearableRecipientsService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearableRecipientsService.WearableRecipientsServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearableRecipientsService {

    private UiModule_ContributeWearableRecipientsService() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(WearableRecipientsService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearableRecipientsServiceSubcomponent.Factory factory
    );

    /**
     * Declares no modules of its own, so everything the service needs must be bound in the parent
     * component.
     */
    @Subcomponent
    public interface WearableRecipientsServiceSubcomponent
            extends AndroidInjector<WearableRecipientsService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearableRecipientsService> {
        }
    }
}
