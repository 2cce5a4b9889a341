/*
 * Binds a subcomponent factory for DeleteEmailAccountConfirmActivity into the class-keyed injector
 * map, so each injection of that activity builds its own subcomponent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteEmailAccountConfirmActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteEmailAccountConfirmActivity.DeleteEmailAccountConfirmActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteEmailAccountConfirmActivity {

    private UiModule_ContributeDeleteEmailAccountConfirmActivity() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(DeleteEmailAccountConfirmActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteEmailAccountConfirmActivitySubcomponent.Factory factory
    );

    /**
     * There are no modules or scope annotation, so only parent-component bindings and the activity
     * itself are available.
     */
    @Subcomponent
    public interface DeleteEmailAccountConfirmActivitySubcomponent
            extends AndroidInjector<DeleteEmailAccountConfirmActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteEmailAccountConfirmActivity> {
        }
    }
}
