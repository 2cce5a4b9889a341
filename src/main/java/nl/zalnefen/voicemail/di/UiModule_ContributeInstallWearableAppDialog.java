/*
 * Makes InstallWearableAppDialog a target of dispatching injection by mapping its class to a
 * factory that creates a subcomponent for one dialog at a time.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog;

/**
 * Registers the dialog's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent.class
)
public abstract class UiModule_ContributeInstallWearableAppDialog {

    private UiModule_ContributeInstallWearableAppDialog() {
        // no instance.
    }

    /**
     * This is an exact-class key, so a subclass of the dialog would not match this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(InstallWearableAppDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InstallWearableAppDialogSubcomponent.Factory factory
    );

    /**
     * inject(dialog) performs members injection on the dialog using the parent's bindings.
     */
    @Subcomponent
    public interface InstallWearableAppDialogSubcomponent
            extends AndroidInjector<InstallWearableAppDialog> {

        /**
         * Inherits create and needs no members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InstallWearableAppDialog> {
        }
    }
}
