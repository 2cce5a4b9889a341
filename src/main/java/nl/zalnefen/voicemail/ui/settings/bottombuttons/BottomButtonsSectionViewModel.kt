/*
 * Loads the account type for the settings bottom buttons and lets the view clear the
 * account-deletion flag. accountOfType emits nothing until fetchAccountType has been called.
 */
package nl.zalnefen.voicemail.ui.settings.bottombuttons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.data.preferences.Preferences

import timber.log.Timber

class BottomButtonsSectionViewModel @Inject constructor(
    val preferences: Preferences,
    private val authManager: AuthManager
) : MvvmViewModel() {

    private val _accountOfType = MutableLiveData<AccountType>()
    val accountOfType: LiveData<AccountType>
        get() = _accountOfType

    fun fetchAccountType() {
        // The fetch runs on the io scheduler and delivers on the main thread, and the subscription
        // is kept in disposables. A failure is only logged, so accountOfType keeps its previous
        // value or stays empty.
        disposables.add(
            authManager.fetchAccountType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ accountType ->
                    _accountOfType.postValue(accountType)
                }, {
                    Timber.d(it)
                })
        )
    }

    fun cancelDeleteAccount() {
        preferences.isDeletingAccount().value = ""
    }
}
