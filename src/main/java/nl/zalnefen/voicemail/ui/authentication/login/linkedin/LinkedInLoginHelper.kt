/*
 * Sends LinkedIn sign-in requests to the view model and opens each sign-in URI that the view model
 * publishes in a Custom Tab. It only observes that URI once it is registered as a lifecycle
 * observer and receives onCreate.
 */
package nl.zalnefen.voicemail.ui.authentication.login.linkedin

import android.app.Activity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LinkedInLoginHelper(
    private val activity: Activity,
    private val vm: LinkedInLoginViewModel
) :
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The URI is observed with the owner's lifecycle, so it opens only while the owner is
        // active.
        vm.linkedInLoginUri.observe(owner, {
            val intent = CustomTabsIntent.Builder().build()
            intent.launchUrl(activity, it)
        })
    }

    fun launchSignIn(deletion: Boolean = false) {
        vm.launchSignIn(deletion)
    }
}
