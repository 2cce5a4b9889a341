/*
 * Supplies the InviteFriendsDialog entry in the class-keyed injector-factory map of the component
 * that includes this module.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.widget.InviteFriendsDialog;

/**
 * Registers the dialog's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent.class
)
public abstract class UiModule_ContributeInviteFriendsDialog {

    /**
     * The private constructor on an abstract class means the module exists only as annotation
     * metadata.
     */
    private UiModule_ContributeInviteFriendsDialog() {
        // no instance.
    }

    /**
     * Dagger creates the factory; this abstract method only stores it under the dialog's exact
     * class.
     */
    @Binds
    @IntoMap
    @ClassKey(InviteFriendsDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InviteFriendsDialogSubcomponent.Factory factory
    );

    @Subcomponent
    public interface InviteFriendsDialogSubcomponent
            extends AndroidInjector<InviteFriendsDialog> {

        /**
         * create(dialog) yields a new subcomponent for that dialog.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InviteFriendsDialog> {
        }
    }
}
