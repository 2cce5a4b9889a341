/*
 * Lets an AddRecipientDialog be injected by mapping its class to a factory that builds one
 * subcomponent per injection.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.widget.AddRecipientDialog;

/**
 * Registers the dialog's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.class
)
public abstract class UiModule_ContributeAddRecipientDialog {

    /**
     * Private because Dagger only reads the abstract binding and never needs an instance.
     */
    private UiModule_ContributeAddRecipientDialog() {
        // no instance.
    }

    /**
     * Contributes one entry keyed by AddRecipientDialog.class; a second such key in one component
     * fails at compile time.
     */
    @Binds
    @IntoMap
    @ClassKey(AddRecipientDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AddRecipientDialogSubcomponent.Factory factory
    );

    @Subcomponent
    public interface AddRecipientDialogSubcomponent
            extends AndroidInjector<AddRecipientDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddRecipientDialog> {
        }
    }
}
