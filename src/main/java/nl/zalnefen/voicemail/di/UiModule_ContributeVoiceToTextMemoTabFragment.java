/*
 * Makes VoiceToTextMemoTabFragment_ injectable through dagger-android: the parent component gains
 * a map entry from that class to a factory producing a subcomponent per fragment.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoTabFragment_;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent.class
)
public abstract class UiModule_ContributeVoiceToTextMemoTabFragment {

    private UiModule_ContributeVoiceToTextMemoTabFragment() {
        // no instance.
    }

    /**
     * Keyed on VoiceToTextMemoTabFragment_ itself, so any other runtime class, including a
     * supertype, finds no factory under this key.
     */
    @Binds
    @IntoMap
    @ClassKey(VoiceToTextMemoTabFragment_.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VoiceToTextMemoTabFragment_Subcomponent.Factory factory
    );

    /**
     * Has no modules, so all dependencies resolve in the parent component.
     */
    @Subcomponent
    public interface VoiceToTextMemoTabFragment_Subcomponent
            extends AndroidInjector<VoiceToTextMemoTabFragment_> {

        /**
         * create(fragment) yields a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VoiceToTextMemoTabFragment_> {
        }
    }
}
