/*
 * Makes AudioRecorderService injectable through the class-keyed injector map, with one fresh
 * subcomponent per injection.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.audio.service.AudioRecorderService;

/**
 * Registers the service's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent.class
)
public abstract class UiModule_ContributeAudioRecorderService {

    private UiModule_ContributeAudioRecorderService() {
        // no instance.
    }

    /**
     * Lookup matches the runtime class exactly, so only an AudioRecorderService instance, not a
     * subclass, reaches this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AudioRecorderService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AudioRecorderServiceSubcomponent.Factory factory
    );

    @Subcomponent
    public interface AudioRecorderServiceSubcomponent
            extends AndroidInjector<AudioRecorderService> {

        /**
         * create receives the service itself and binds it, so its dependencies may ask for
         * AudioRecorderService.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AudioRecorderService> {
        }
    }
}
