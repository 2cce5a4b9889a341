/*
 * Registers TextMemoTabFragment_ for injection: its class keys a factory that builds one
 * subcomponent per fragment instance.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment_;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent.class
)
public abstract class UiModule_ContributeTextMemoTabFragment {

    private UiModule_ContributeTextMemoTabFragment() {
        // no instance.
    }

    /**
     * Keyed on TextMemoTabFragment_ exactly. Lookup uses the runtime class, so instances of any
     * other class, supertypes included, do not match.
     */
    @Binds
    @IntoMap
    @ClassKey(TextMemoTabFragment_.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            TextMemoTabFragment_Subcomponent.Factory factory
    );

    /**
     * Has no modules, so dependencies come from the parent component.
     */
    @Subcomponent
    public interface TextMemoTabFragment_Subcomponent
            extends AndroidInjector<TextMemoTabFragment_> {

        /**
         * create(fragment) returns the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TextMemoTabFragment_> {
        }
    }
}
