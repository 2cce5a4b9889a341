/*
 * Lets dagger.android inject WearableVoiceMemoSyncService. The factory of its subcomponent goes
 * into the class-keyed map of AndroidInjector factories, and an injector uses it to build a
 * subcomponent for the service instance it receives.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearableVoiceMemoSyncService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearableVoiceMemoSyncService.WearableVoiceMemoSyncServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearableVoiceMemoSyncService {

    private UiModule_ContributeWearableVoiceMemoSyncService() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(WearableVoiceMemoSyncService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearableVoiceMemoSyncServiceSubcomponent.Factory factory
    );

    @Subcomponent
    public interface WearableVoiceMemoSyncServiceSubcomponent
            extends AndroidInjector<WearableVoiceMemoSyncService> {

        /**
         * create receives the service instance and returns a subcomponent that holds it. Calling
         * inject on that subcomponent then fills the service's injected members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearableVoiceMemoSyncService> {
        }
    }
}
