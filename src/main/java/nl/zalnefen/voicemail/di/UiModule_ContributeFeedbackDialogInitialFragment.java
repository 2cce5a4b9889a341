/*
 * Registers how FeedbackDialogInitialFragment instances get members-injected: the parent component
 * gains a map entry from that class to a factory that builds a subcomponent around each fragment.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment;

/**
 * Registers the fragment's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent.class
)
public abstract class UiModule_ContributeFeedbackDialogInitialFragment {

    private UiModule_ContributeFeedbackDialogInitialFragment() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(FeedbackDialogInitialFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FeedbackDialogInitialFragmentSubcomponent.Factory factory
    );

    @Subcomponent
    public interface FeedbackDialogInitialFragmentSubcomponent
            extends AndroidInjector<FeedbackDialogInitialFragment> {

        /**
         * Each create call makes a separate subcomponent for the given fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FeedbackDialogInitialFragment> {
        }
    }
}
