/*
 * Registers an injector for ChangeMainRecipientDialog: a map entry under its class, pointing to a
 * factory that builds a subcomponent holding the dialog.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientDialog;

/**
 * Registers the dialog's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent.class
)
public abstract class UiModule_ContributeChangeMainRecipientDialog {

    /**
     * Blocks instantiation; the class serves only as a declaration that Dagger reads.
     */
    private UiModule_ContributeChangeMainRecipientDialog() {
        // no instance.
    }

    /**
     * The key is ChangeMainRecipientDialog.class; repeating that key elsewhere in the same
     * component is a compile-time error.
     */
    @Binds
    @IntoMap
    @ClassKey(ChangeMainRecipientDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ChangeMainRecipientDialogSubcomponent.Factory factory
    );

    @Subcomponent
    public interface ChangeMainRecipientDialogSubcomponent
            extends AndroidInjector<ChangeMainRecipientDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChangeMainRecipientDialog> {
        }
    }
}
