/*
 * Supplies the injector for ChooseRecipientDialog, even though the module takes the method's
 * longer name, ChooseMainRecipientDialog.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.widget.ChooseRecipientDialog;

/**
 * Registers the dialog's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent.class
)
public abstract class UiModule_ContributeChooseMainRecipientDialog {

    private UiModule_ContributeChooseMainRecipientDialog() {
        // no instance.
    }

    /**
     * Keyed by the return type, ChooseRecipientDialog.class, not by the module name, so only the
     * dialog type decides which instances this entry injects.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseRecipientDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ChooseRecipientDialogSubcomponent.Factory factory
    );

    /**
     * Named after the dialog type. The subcomponent has no modules, so it injects from parent
     * bindings plus the dialog.
     */
    @Subcomponent
    public interface ChooseRecipientDialogSubcomponent
            extends AndroidInjector<ChooseRecipientDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseRecipientDialog> {
        }
    }
}
