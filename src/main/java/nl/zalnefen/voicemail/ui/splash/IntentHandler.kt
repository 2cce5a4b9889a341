/*
 * Turns a launch Intent into one outcome for the splash screen, published through LiveData and
 * LiveSignal outputs that the caller observes. handleIntent first asks Firebase Dynamic Links for
 * a link asynchronously, so results arrive in a Task callback rather than before handleIntent
 * returns. A recognised link is routed by its path or query. With no usable link, the Intent's
 * extras and action decide between a shared bundle, a wearable destination or the generic
 * destination signal. Preferences supplies the pending invite link, the account-deletion flag and
 * the authentication state that steer some branches.
 */
package nl.zalnefen.voicemail.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import javax.inject.Inject
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.extensions.containsSharedMultipleImages
import nl.zalnefen.voicemail.extensions.containsSharedSingleImage
import nl.zalnefen.voicemail.extensions.containsSharedText
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.base.LiveSignal
import timber.log.Timber

class IntentHandler @Inject constructor(private val preferences: Preferences) {

    companion object {
        const val INTENT_ACTION_NAME_CREATE_NOTE = "com.google.android.gms.actions.CREATE_NOTE"
    }

    private val _observeDestinationSignal: LiveSignal = LiveSignal()
    val observeDestinationSignal: LiveSignal
        get() = _observeDestinationSignal

    private val _emailValidation = MutableLiveData<Event<Pair<Uri, Boolean>>>()
    val emailValidation: LiveData<Event<Pair<Uri, Boolean>>>
        get() = _emailValidation

    private val _emailRequestVerification = MutableLiveData<Event<Uri>>()
    val emailRequestVerification: LiveData<Event<Uri>>
        get() = _emailRequestVerification

    private val _linkedInValidation = MutableLiveData<Event<Pair<Uri, Boolean>>>()
    val linkedInValidation: LiveData<Event<Pair<Uri, Boolean>>>
        get() = _linkedInValidation

    private val _shareLoginRequired = LiveSignal()
    val shareLoginRequired: LiveSignal
        get() = _shareLoginRequired

    private val _displayPurchaseProPopUpSignal = LiveSignal()
    val displayPurchaseProPopUpSignal: LiveSignal
        get() = _displayPurchaseProPopUpSignal

    private val _handleDestinationFromWearable = MutableLiveData<SplashViewModel.Destination>()
    val handleDestinationFromWearable: LiveData<SplashViewModel.Destination>
        get() = _handleDestinationFromWearable

    private val _sharedBundle = StatefulLiveData<Bundle, Throwable>()
    val sharedBundle: LiveData<State<Bundle, Throwable>> = _sharedBundle.asLiveData()

    fun handleIntent(intent: Intent) {
        // A Firebase failure also yields null here, so the extras are still checked instead of the
        // launch stalling.
        fetchDeepLink(intent) { uri: Uri? ->
            val deepLinkPath = uri?.path
            val deepLinkQuery = uri?.query

            // A link whose path and query are both null counts as no link.
            if (uri == null || (deepLinkPath == null && deepLinkQuery == null)) {
                // No deep link found. Continue..
                checkIntentExtras(intent)
            } else {
                Timber.i("Firebase dynamic link found. path = ${uri.path}, query = ${uri.query}.")
                // User was referred to the app by someone with an invitation to share a note.
                if (deepLinkPath?.startsWith(DeepLinks.ACCEPT_INVITE.identifier) == true) handleUserInvitation(uri)

                // Branches are tried in order, so path matches win over the query check: path
                // /__/auth/action with query action=pro goes to email validation, not to the pro
                // pop-up.
                when {
                    deepLinkPath == DeepLinks.AUTH_EMAIL.identifier -> handleEmailValidation(uri)
                    deepLinkPath?.contains(DeepLinks.VERIFY_EMAIL_UPDATE.identifier) == true -> handleEmailRequestVerification(uri)
                    deepLinkPath == DeepLinks.AUTH_LINKED_IN.identifier -> handleLinkedInValidation(uri)
                    // Matches anywhere in the query, so foo=1&action=pro also triggers it.
                    deepLinkQuery?.contains(DeepLinks.PURCHASE_PRO_POP_UP.identifier) == true -> handlePurchaseProPopUpRedirection()
                    else -> _observeDestinationSignal.fire()
                }
            }
        }
    }

    private fun handleIntentAction(intent: Intent) {
        when (intent.action) {
            INTENT_ACTION_NAME_CREATE_NOTE -> {
                // A missing text extra becomes an empty string, stored under the same key the
                // share path uses.
                val text = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
                val bundle = Bundle().apply { putString("EXTRA_SHARE_TEXT_KEY", text) }

                _sharedBundle.postSuccess(bundle)
            }
            else -> _observeDestinationSignal.fire()
        }
    }

    private fun fetchDeepLink(intent: Intent,
                              proceed: (Uri?) -> Unit) {
        Timber.i("Getting firebase dynamic link..")
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener { data ->
                    data?.link?.let { deepLink: Uri -> proceed(deepLink) } ?: proceed(null)
                }
                .addOnFailureListener { proceed(null) }
    }

    private fun handleUserInvitation(deepLink: Uri) {
        preferences.pendingDeepLink = deepLink.toString()
    }

    private fun handleEmailValidation(deepLink: Uri) {
        _emailValidation.postValue(Event(deepLink to isDeletingAccount()))
    }

    private fun handleLinkedInValidation(deepLink: Uri) {
        _linkedInValidation.postValue(Event(deepLink to isDeletingAccount()))
    }

    /**
     * True only when the stored value is neither null nor blank; the current value is read once,
     * without observing.
     */
    private fun isDeletingAccount() = preferences.isDeletingAccount().value.isNullOrBlank().not()

    private fun handleEmailRequestVerification(deepLink: Uri) {
        _emailRequestVerification.postValue(Event(deepLink))
    }

    private fun checkIntentExtras(intent: Intent) {
        Timber.i("Checking intent extras..")
        with(intent) {
            // Share content takes precedence over the wearable extra, which in turn takes
            // precedence over any action.
            when {
                isShareIntent(intent) -> handleShareAction(intent)
                hasExtra("intent_extra_launched_from_wearable") -> {
                    val destination = getSerializableExtra("intent_extra_launched_from_wearable") as SplashViewModel.Destination
                    // Assigned through value rather than posted, so it must run on the main
                    // thread; Firebase Task listeners registered without an executor run there.
                    _handleDestinationFromWearable.value = destination
                }
                action != null -> {
                    handleIntentAction(intent)
                }
                else -> _observeDestinationSignal.fire()
            }
        }
    }

    private fun isShareIntent(intent: Intent) = intent.containsSharedText() || intent.containsSharedSingleImage() || intent.containsSharedMultipleImages()

    private fun handleShareAction(intent: Intent) {
        Timber.i("Handling share intent..")
        when {
            isLoginRequired() -> _shareLoginRequired.fire()
            else -> handleExtrasShareIntent(intent)
        }
    }

    private fun handleExtrasShareIntent(intent: Intent) {
        val text = if (intent.containsSharedText()) intent.getStringExtra(Intent.EXTRA_TEXT) else null
        val uris = when {
            // Multiple images are preferred over a single one; nulls are dropped and the list is
            // copied into an ArrayList, as the Bundle call requires.
            intent.containsSharedMultipleImages() -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.filterNotNull()?.let { ArrayList(it) }
            intent.containsSharedSingleImage() -> {
                val uri = intent.extras?.get(Intent.EXTRA_STREAM) as Uri?
                if (uri != null) arrayListOf(uri) else null
            }
            else -> null
        }

        // Either part may be null in the bundle: a single image with no text gives null text and a
        // one-item list. An error is posted only when both are missing.
        if (text != null || uris != null) {
            val bundle = Bundle().apply {
                putString("EXTRA_SHARE_TEXT_KEY", text)
                putParcelableArrayList("EXTRA_SHARE_URIS_KEY", uris)
            }
            _sharedBundle.postSuccess(bundle)
        } else {
            _sharedBundle.postError(RuntimeException("The shared content is not found."))
        }
    }

    private fun handlePurchaseProPopUpRedirection() {
        when {
            // Users who must log in get the normal destination flow instead of the pro pop-up.
            isLoginRequired() -> _observeDestinationSignal.fire()
            else -> _displayPurchaseProPopUpSignal.fire()
        }
    }

    /**
     * Login is required for every state except LOGGED_IN_ANONYMOUS and COMPLETE.
     */
    private fun isLoginRequired() = with(preferences) {
        getCurrentAuthenticationState() != AuthenticationState.LOGGED_IN_ANONYMOUS && getCurrentAuthenticationState() != AuthenticationState.COMPLETE
    }
}
