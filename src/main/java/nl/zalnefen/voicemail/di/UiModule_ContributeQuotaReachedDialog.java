/*
 * Gives QuotaReachedDialog an entry in the parent's class-keyed injector map, backed by a
 * subcomponent created for each dialog instance.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog;

/**
 * Registers the dialog's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent.class
)
public abstract class UiModule_ContributeQuotaReachedDialog {

    private UiModule_ContributeQuotaReachedDialog() {
        // no instance.
    }

    /**
     * The stored factory is found by the dialog's exact class, and a duplicate key fails the
     * build.
     */
    @Binds
    @IntoMap
    @ClassKey(QuotaReachedDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            QuotaReachedDialogSubcomponent.Factory factory
    );

    /**
     * inject performs members injection on the dialog with the parent's bindings.
     */
    @Subcomponent
    public interface QuotaReachedDialogSubcomponent
            extends AndroidInjector<QuotaReachedDialog> {

        /**
         * Inherits create from AndroidInjector.Factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuotaReachedDialog> {
        }
    }
}
