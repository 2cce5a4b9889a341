/*
 * Produces the address of the LinkedIn authentication web page, which the helper then opens.
 * Before anything else it stores the account type. In deletion mode it also stores the signed-in
 * user's email and a delete state. For an anonymous Firebase user it first calls a callable
 * function for a token. The URL then carries that token and the user's uid as query parameters.
 * Any other case, with no user or a non-anonymous one, gets the bare page URL.
 */
package nl.zalnefen.voicemail.ui.authentication.login.linkedin

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import durdinapps.rxfirebase2.RxFirebaseFunctions
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.data.model.CustomLinkedInToken
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.utils.gson
import javax.inject.Inject

class LinkedInLoginViewModel @Inject constructor(
    private val firebaseFunctions: FirebaseFunctions,
    private val preferences: Preferences,
) : MvvmViewModel() {

    private val _linkedInLoginUri = MutableLiveData<Uri>()
    val linkedInLoginUri: LiveData<Uri> = _linkedInLoginUri

    fun launchSignIn(deletion: Boolean = false) {
        // Deletion needs a signed-in user who has an email. Without one this throws before the
        // account type is stored.
        if (deletion) {
            updatePreferencesForDeletion()
        }
        preferences.setAccountType(AccountType.LINKED_IN)
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null && currentUser.isAnonymous) {
            RxFirebaseFunctions.getHttpsCallable(firebaseFunctions, "createCustomTokenKey")
                .map {
                    // Serializing and then deserializing turns the callable's untyped result into
                    // a CustomLinkedInToken.
                    val stringBody = gson.toJson(it.data)
                    val customToken = gson.fromJson(stringBody, CustomLinkedInToken::class.java)
                    Uri.parse("https://app.example/linkedin-auth.html").buildUpon()
                        .appendQueryParameter("key", customToken.token)
                        .appendQueryParameter("uid", currentUser.uid)
                        .build()
                }
                .observe {
                    // postValue is safe from any thread, and the observing helper opens the
                    // result.
                    _linkedInLoginUri.postValue(it)
                }
        } else {
            _linkedInLoginUri.postValue(Uri.parse("https://app.example/linkedin-auth.html"))
        }
    }

    private fun updatePreferencesForDeletion() {
        FirebaseAuth.getInstance().currentUser?.email?.let {
            // A non-blank value marks a deletion in progress. LinkedInValidationViewModel later
            // compares it with the email that signs in.
            preferences.isDeletingAccount().value = it
            preferences.setCurrentAuthenticationState(AuthenticationState.DELETE_LINKED_IN)
        } ?: throw IllegalStateException("Email of user is not found.")
    }
}
