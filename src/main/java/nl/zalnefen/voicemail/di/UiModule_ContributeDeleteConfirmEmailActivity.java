/*
 * Wires DeleteConfirmEmailActivity into the class-keyed injector map, so that injecting it creates
 * a subcomponent seeded with that activity.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteConfirmEmailActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteConfirmEmailActivity {

    private UiModule_ContributeDeleteConfirmEmailActivity() {
        // no instance.
    }

    /**
     * This key is distinct from the DeleteEmailAccountConfirmActivity key in the same package; the
     * two never share an injector.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteConfirmEmailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteConfirmEmailActivitySubcomponent.Factory factory
    );

    /**
     * Unscoped, so the subcomponent keeps nothing between injections, and every dependency comes
     * from the parent component or the bound activity.
     */
    @Subcomponent
    public interface DeleteConfirmEmailActivitySubcomponent
            extends AndroidInjector<DeleteConfirmEmailActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteConfirmEmailActivity> {
        }
    }
}
