/*
 * Lets SpeechService be injected via dagger-android by placing its subcomponent factory in the
 * class-keyed injector map.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeSpeechService.SpeechServiceSubcomponent.class
)
public abstract class UiModule_ContributeSpeechService {

    private UiModule_ContributeSpeechService() {
        // no instance.
    }

    /**
     * Only an instance whose runtime class is exactly SpeechService matches.
     */
    @Binds
    @IntoMap
    @ClassKey(SpeechService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SpeechServiceSubcomponent.Factory factory
    );

    /**
     * Lists no modules, so injected dependencies come from the parent component.
     */
    @Subcomponent
    public interface SpeechServiceSubcomponent
            extends AndroidInjector<SpeechService> {

        /**
         * create(service) builds a new subcomponent for that service.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SpeechService> {
        }
    }
}
