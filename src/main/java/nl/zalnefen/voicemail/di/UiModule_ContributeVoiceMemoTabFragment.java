/*
 * Maps VoiceMemoTabFragment_ to its subcomponent factory so a dispatching injector can fill the
 * fragment's members.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoTabFragment_;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent.class
)
public abstract class UiModule_ContributeVoiceMemoTabFragment {

    /**
     * Never instantiated; Dagger uses only the annotations.
     */
    private UiModule_ContributeVoiceMemoTabFragment() {
        // no instance.
    }

    /**
     * Matches only objects whose exact runtime class is VoiceMemoTabFragment_, and a duplicate key
     * fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(VoiceMemoTabFragment_.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VoiceMemoTabFragment_Subcomponent.Factory factory
    );

    @Subcomponent
    public interface VoiceMemoTabFragment_Subcomponent
            extends AndroidInjector<VoiceMemoTabFragment_> {

        /**
         * Each create call builds a fresh subcomponent for one fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VoiceMemoTabFragment_> {
        }
    }
}
