/*
 * Deletes the account as one chain: the server call, then wiping all Room tables, then sign-out,
 * each starting only after the previous one completes. Success clears preferences and fires the
 * one-shot accountDeleted signal. Any failure skips the remaining steps and posts the throwable to
 * the error LiveData.
 */
package nl.zalnefen.voicemail.ui.deletion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.AppDatabase
import nl.zalnefen.voicemail.ui.base.LiveSignal

class DeleteAccountViewModel @Inject constructor(
    private val authManager: AuthManager,
    private val apiManager: ApiManager,
    private val preferences: Preferences,
    private val appDatabase: AppDatabase
) : MvvmViewModel() {
    private val _accountDeleted = LiveSignal()
    val accountDeleted: LiveSignal
        get() = _accountDeleted

    private val _deletionErrors = MutableLiveData<Throwable>()
    val deleteError: LiveData<Throwable>
        get() = _deletionErrors

    fun deleteAccount() {
        val deleteOperation = apiManager
            .deleteAccount()
            .andThen(clearRoomTables())
            .andThen(Completable.defer { authManager.signOut() })
        observe(deleteOperation,
            {
                preferences.clearPreferences()
                _accountDeleted.fire()
            },
            { _deletionErrors.postValue(it) })
    }

    private fun clearRoomTables(): Completable {
        // fromAction runs the wipe on subscription, not when the chain is assembled, so the tables
        // survive if the server call fails.
        return Completable.fromAction { appDatabase.clearAllTables() }
    }
}
