/*
 * Drives the terms screen from TermsManager results. validateTerms asks whether the latest terms
 * are accepted and signals the view only when they must be shown. acceptTerms records acceptance
 * both in preferences and remotely, and reports the remote result through acceptTermsAttempt.
 */
package nl.zalnefen.voicemail.ui.terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import javax.inject.Inject

import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.base.Event

class TermsViewModel @Inject constructor(
    private val preferences: Preferences,
    private val termsManager: TermsManager
) : MvvmViewModel() {

    private val _displayTermsAndConditionsSignal = MutableLiveData<Event<TermsManager.TermsStatus>>()
    val displayTermsAndConditionsSignal: LiveData<Event<TermsManager.TermsStatus>>
        get() = _displayTermsAndConditionsSignal

    private val _acceptTermsAttempt = StatefulLiveData<Unit, Throwable>()
    val acceptTermsAttempt: LiveData<State<Unit, Throwable>> =
        _acceptTermsAttempt.asLiveData()

    var isTermsDialogShowing = false

    fun acceptTerms() {
        val calendar: Calendar = Calendar.getInstance()
        // The local timestamp is stored first. TermsManager falls back to it when no remote
        // acceptance is newer than the last terms update.
        preferences.termsAccepted = calendar.timeInMillis

        disposables.add(
            termsManager.updateLastAcceptedTimestamp()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({
                    // The callback runs on an io thread, so the value is posted rather than set.
                    _acceptTermsAttempt.postSuccess(Unit)
                }, { error ->
                    _acceptTermsAttempt.postError(error)
                })
        )
        // Reset right away, without waiting for the remote write to finish.
        isTermsDialogShowing = false
    }
    fun validateTerms() {
        disposables.add(
            termsManager.checkLatestTermsAccepted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({  termsStatus ->
                    if (termsStatus == TermsManager.TermsStatus.ACCEPTED) return@subscribe
                    _displayTermsAndConditionsSignal.postValue(Event(termsStatus))
                }, {}))
    }


}
