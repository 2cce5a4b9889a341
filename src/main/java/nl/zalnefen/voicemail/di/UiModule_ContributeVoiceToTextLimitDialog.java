/*
 * Contributes VoiceToTextLimitDialog to the parent component's class-keyed map of injector
 * factories, with a new subcomponent created for each dialog injected.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextLimitDialog;

/**
 * Registers the dialog's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeVoiceToTextLimitDialog.VoiceToTextLimitDialogSubcomponent.class
)
public abstract class UiModule_ContributeVoiceToTextLimitDialog {

    private UiModule_ContributeVoiceToTextLimitDialog() {
        // no instance.
    }

    /**
     * Lookup goes by exact runtime class, so subclasses of this dialog find no entry here.
     */
    @Binds
    @IntoMap
    @ClassKey(VoiceToTextLimitDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VoiceToTextLimitDialogSubcomponent.Factory factory
    );

    /**
     * Adds no modules, so inject draws on parent bindings only.
     */
    @Subcomponent
    public interface VoiceToTextLimitDialogSubcomponent
            extends AndroidInjector<VoiceToTextLimitDialog> {

        /**
         * create(dialog) is inherited.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VoiceToTextLimitDialog> {
        }
    }
}
