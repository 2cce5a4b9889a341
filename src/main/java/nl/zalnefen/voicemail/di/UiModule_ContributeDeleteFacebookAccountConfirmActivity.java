/*
 * Registers DeleteFacebookAccountConfirmActivity for member injection: its class maps to a factory
 * producing a subcomponent that holds the activity instance.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteFacebookAccountConfirmActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteFacebookAccountConfirmActivity.DeleteFacebookAccountConfirmActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteFacebookAccountConfirmActivity {

    private UiModule_ContributeDeleteFacebookAccountConfirmActivity() {
        // no instance.
    }

    /**
     * A second binding with this ClassKey in the same component would clash and fail at compile
     * time.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteFacebookAccountConfirmActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteFacebookAccountConfirmActivitySubcomponent.Factory factory
    );

    /**
     * No modules are listed, so the activity can receive only what the parent component or the
     * activity binding supplies.
     */
    @Subcomponent
    public interface DeleteFacebookAccountConfirmActivitySubcomponent
            extends AndroidInjector<DeleteFacebookAccountConfirmActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteFacebookAccountConfirmActivity> {
        }
    }
}
