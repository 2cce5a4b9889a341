/*
 * Supplies the injector for DeleteGoogleAccountActivity through a class-keyed map entry that
 * points at the nested subcomponent factory.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteGoogleAccountActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteGoogleAccountActivity.DeleteGoogleAccountActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteGoogleAccountActivity {

    private UiModule_ContributeDeleteGoogleAccountActivity() {
        // no instance.
    }

    /**
     * Matches only instances whose runtime class is exactly DeleteGoogleAccountActivity.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteGoogleAccountActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteGoogleAccountActivitySubcomponent.Factory factory
    );

    /**
     * Unscoped: a new subcomponent is built on each injection and keeps no objects of its own
     * afterward.
     */
    @Subcomponent
    public interface DeleteGoogleAccountActivitySubcomponent
            extends AndroidInjector<DeleteGoogleAccountActivity> {

        /**
         * create takes the activity and binds it for use inside the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteGoogleAccountActivity> {
        }
    }
}
