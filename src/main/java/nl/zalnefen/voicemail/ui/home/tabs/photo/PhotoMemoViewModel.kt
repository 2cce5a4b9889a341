/*
 * Logs picture-memo analytics for save, send and share events, reporting how many file paths the
 * memo holds. Each method casts to FileMemo and counts 0 when the memo is not one or has no paths.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import javax.inject.Inject

class PhotoMemoViewModel @Inject constructor(private val firebaseTracker: FirebaseEventTracker) :
    MvvmViewModel() {

    fun logMemoSavedEvent(memoSavedEvent: MemoSavedEvent) {
        val memo = memoSavedEvent.memo as? FileMemo
        // For example, a FileMemo with 3 paths logs 3.
        val imagesAttached = memo?.paths?.size ?: 0
        firebaseTracker.logNewPictureMemoSavedEvent(imagesAttached)
    }

    fun logMemoSentEvent(memoSentEvent: MemoSentEvent) {
        val memo = memoSentEvent.memo as? FileMemo
        val imagesAttached = memo?.paths?.size ?: 0
        firebaseTracker.logNewPictureMemoSentEvent(imagesAttached)
    }

    fun logMemoSharedEvent(selectedApp: String, shareMemoData: ShareMemoData) {
        // The memo is first built from ShareMemoData via toMemo, and the chosen app name is logged
        // with the count.
        val memo = shareMemoData.toMemo() as? FileMemo
        val imagesAttached = memo?.paths?.size ?: 0
        firebaseTracker.logNewPictureMemoSharedEvent(imagesAttached, selectedApp)
    }
}
