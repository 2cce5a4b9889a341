/*
 * Registers an injector for AccountDeletedActivity: a subcomponent for that activity whose factory
 * is bound into the class-keyed injector map used by Android injection.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.deleted.AccountDeletedActivity;

@Module(
        subcomponents = UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.class
)
public abstract class UiModule_ContributeAccountDeletedActivity {

    private UiModule_ContributeAccountDeletedActivity() {
        // no instance.
    }

    /**
     * The ClassKey lets the injection framework find this factory when an AccountDeletedActivity
     * is injected; a second binding with the same key would be a duplicate map entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountDeletedActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AccountDeletedActivitySubcomponent.Factory factory
    );


    @Subcomponent
    public interface AccountDeletedActivitySubcomponent
            extends AndroidInjector<AccountDeletedActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountDeletedActivity> {
        }
    }
}
