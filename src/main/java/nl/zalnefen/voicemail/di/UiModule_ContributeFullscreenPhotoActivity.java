/*
 * Wires FullscreenPhotoActivity into dagger-android: the module declares a subcomponent for it and
 * binds that subcomponent's factory into the class-keyed map of injector factories.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.overview.editmemo.photo_fullscreen.FullscreenPhotoActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent.class
)
public abstract class UiModule_ContributeFullscreenPhotoActivity {

    /**
     * Never instantiated; only the annotations are read.
     */
    private UiModule_ContributeFullscreenPhotoActivity() {
        // no instance.
    }

    /**
     * Found through the instance's exact class. A duplicate key across included modules fails at
     * build time.
     */
    @Binds
    @IntoMap
    @ClassKey(FullscreenPhotoActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FullscreenPhotoActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface FullscreenPhotoActivitySubcomponent
            extends AndroidInjector<FullscreenPhotoActivity> {

        /**
         * The body is empty because create(instance) is inherited from AndroidInjector.Factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FullscreenPhotoActivity> {
        }
    }
}
