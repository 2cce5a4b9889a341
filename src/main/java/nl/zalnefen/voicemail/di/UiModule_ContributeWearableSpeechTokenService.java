/*
 * Lets dagger.android inject WearableSpeechTokenService. The factory of its subcomponent is bound
 * into the class-keyed map of AndroidInjector factories, and an injector looks it up there by the
 * service's class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.services.WearableSpeechTokenService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWearableSpeechTokenService.WearableSpeechTokenServiceSubcomponent.class
)
public abstract class UiModule_ContributeWearableSpeechTokenService {

    private UiModule_ContributeWearableSpeechTokenService() {
        // no instance.
    }

    /**
     * Lookup uses the exact class, so a subclass gets no factory from this entry. Binding the same
     * class key twice in one component makes Dagger reject the graph.
     */
    @Binds
    @IntoMap
    @ClassKey(WearableSpeechTokenService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WearableSpeechTokenServiceSubcomponent.Factory factory
    );

    @Subcomponent
    public interface WearableSpeechTokenServiceSubcomponent
            extends AndroidInjector<WearableSpeechTokenService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WearableSpeechTokenService> {
        }
    }
}
