/*
 * Holds a server-down flag for the UI. checkIfServerDown observes the ApiManager's check and sets
 * the flag to false on success and true on error. isServerDown holds no value until the first
 * check completes.
 */
package nl.zalnefen.voicemail.ui.serverdown

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.ApiManager

class ServerDownMessageViewModel @Inject constructor(
    private val apiManager: ApiManager
) : MvvmViewModel() {
    private val _isServerDown = MutableLiveData<Boolean>()
    val isServerDown: LiveData<Boolean> get() = _isServerDown

    fun checkIfServerDown() = observe(
        data = apiManager.checkIfServerDown(),
        onSuccess = {
            _isServerDown.value = false
        },
        onError = {
            _isServerDown.value = true
        }
    )
}
