/*
 * Lets dagger.android inject WearableQuotaLimitService. Its subcomponent factory is bound into the
 * class-keyed map of AndroidInjector factories, and an injector uses it when handed an instance of
 * exactly that class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearableQuotaLimitService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearableQuotaLimitService.WearableQuotaLimitServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearableQuotaLimitService {

    /**
     * Private, so the module is never instantiated; its one method is abstract and serves only as
     * a binding.
     */
    private UiModule_ContributeWearableQuotaLimitService() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(WearableQuotaLimitService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearableQuotaLimitServiceSubcomponent.Factory factory
    );

    @Subcomponent
    public interface WearableQuotaLimitServiceSubcomponent
            extends AndroidInjector<WearableQuotaLimitService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearableQuotaLimitService> {
        }
    }
}
