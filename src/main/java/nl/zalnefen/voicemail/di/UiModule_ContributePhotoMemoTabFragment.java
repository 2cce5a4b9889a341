/*
 * Registers PhotoMemoTabFragment_ for dagger-android injection, mapping that class to a factory
 * for a per-fragment subcomponent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoTabFragment_;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent.class
)
public abstract class UiModule_ContributePhotoMemoTabFragment {

    private UiModule_ContributePhotoMemoTabFragment() {
        // no instance.
    }

    /**
     * The key is PhotoMemoTabFragment_ itself. Because lookup uses the exact runtime class, an
     * instance of any other class, even a supertype or subtype, finds no entry here.
     */
    @Binds
    @IntoMap
    @ClassKey(PhotoMemoTabFragment_.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PhotoMemoTabFragment_Subcomponent.Factory factory
    );

    @Subcomponent
    public interface PhotoMemoTabFragment_Subcomponent
            extends AndroidInjector<PhotoMemoTabFragment_> {

        /**
         * create(fragment) builds the subcomponent for that fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PhotoMemoTabFragment_> {
        }
    }
}
