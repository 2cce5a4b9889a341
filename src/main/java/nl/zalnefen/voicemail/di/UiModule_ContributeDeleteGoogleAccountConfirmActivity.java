/*
 * Maps DeleteGoogleAccountConfirmActivity.class to a subcomponent factory, so injecting that
 * activity creates a subcomponent seeded with it and injects its members.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteGoogleAccountConfirmActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteGoogleAccountConfirmActivity.DeleteGoogleAccountConfirmActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteGoogleAccountConfirmActivity {

    /**
     * Never instantiated; the module is only a compile-time declaration.
     */
    private UiModule_ContributeDeleteGoogleAccountConfirmActivity() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(DeleteGoogleAccountConfirmActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteGoogleAccountConfirmActivitySubcomponent.Factory factory
    );

    /**
     * With no modules declared, dependencies resolve from the parent component and the bound
     * activity.
     */
    @Subcomponent
    public interface DeleteGoogleAccountConfirmActivitySubcomponent
            extends AndroidInjector<DeleteGoogleAccountConfirmActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteGoogleAccountConfirmActivity> {
        }
    }
}
