/*
 * Base for wearable listener services that react to data-item changes. After injection in
 * onCreate, each non-null DataEventBuffer is passed to the subclass's handleBuffer, which can use
 * the injected managers and preferences.
 */
package nl.zalnefen.voicemail.wearable.services

import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.WearableListenerService
import dagger.android.HasAndroidInjector
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.memos.MemoQuotaManager
import javax.inject.Inject

abstract class SynchronizationService : WearableListenerService() {
    @Inject
    lateinit var wearableManager: WearableManager

    @Inject
    lateinit var memoManager: MemoManager

    @Inject
    lateinit var memoQuotaManager: MemoQuotaManager

    @Inject
    lateinit var preferences: Preferences

    fun isVonoPro() = preferences.isVoNoPro.value

    override fun onCreate() {
        super.onCreate()
        // check throws IllegalStateException when the application does not implement
        // HasAndroidInjector. Otherwise injection fills the lateinit fields, which must happen
        // before any callback reads them.
        check(applicationContext is HasAndroidInjector).let {
            (applicationContext as HasAndroidInjector).androidInjector().inject(this)
        }
    }

    override fun onDataChanged(dataEventBuffer: DataEventBuffer?) {
        // A null buffer is ignored and handleBuffer is not called.
        dataEventBuffer?.let(::handleBuffer)
    }

    abstract fun handleBuffer(dataEventBuffer: DataEventBuffer)
}
