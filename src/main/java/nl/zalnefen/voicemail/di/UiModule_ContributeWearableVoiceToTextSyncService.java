/*
 * Lets dagger.android inject WearableVoiceToTextSyncService. The factory of its subcomponent is
 * bound into the class-keyed map of AndroidInjector factories, where an injector finds it by the
 * exact class of the service being injected.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearableVoiceToTextSyncService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearableVoiceToTextSyncService.WearableVoiceToTextSyncServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearableVoiceToTextSyncService {

    private UiModule_ContributeWearableVoiceToTextSyncService() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(WearableVoiceToTextSyncService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearableVoiceToTextSyncServiceSubcomponent.Factory factory
    );

    @Subcomponent
    public interface WearableVoiceToTextSyncServiceSubcomponent
            extends AndroidInjector<WearableVoiceToTextSyncService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearableVoiceToTextSyncService> {
        }
    }
}
