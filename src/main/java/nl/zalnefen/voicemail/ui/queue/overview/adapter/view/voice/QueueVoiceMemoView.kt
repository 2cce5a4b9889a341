/*
 * Shows a recorded voice memo in the queue overview by inflating its own layout, setting up an
 * embedded QueueAudioPlayerWidget and filling the title and recipient lines. bind casts the model
 * to FileMemo and stores it. Every later step, fileExists included, reads that stored memo, so
 * bind must run before any of them. The views overridden from QueueFileMemoView are lazy lookups
 * into the inflated layout.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.voice

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.audio.player.AudioPlayerHelper
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueFileMemoView
import nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.voice.QueueAudioPlayerWidget
import nl.zalnefen.voicemail.utils.getMemoTitleText
import nl.zalnefen.voicemail.utils.getRecipientAndActionText

class QueueVoiceMemoView(
    context: Context,
    checkBoxListener: QueueMemoAdapter.CheckBoxListener,
    private val audioPlayerHelper: AudioPlayerHelper,
    isUserAnonymouslyLoggedIn: Boolean
) : QueueFileMemoView(context, checkBoxListener, isUserAnonymouslyLoggedIn) {

    private lateinit var fileMemo: FileMemo
    /**
     * lazy delays each findViewById until first use, which comes after init has inflated the
     * layout. An eager lookup in a property initializer would run before that inflation.
     */
    override val coloredLine: View by lazy { findViewById(nl.zalnefen.voicemail.R.id.coloredLine) }
    override val tvDate: TextView by lazy { findViewById(nl.zalnefen.voicemail.R.id.tvDate) }
    override val syncStatus: TextView by lazy { findViewById(nl.zalnefen.voicemail.R.id.syncStatus) }
    override val rootItemView: View by lazy { findViewById(nl.zalnefen.voicemail.R.id.voiceItemRoot) }
    override val checkBox: CheckBox by lazy { findViewById(nl.zalnefen.voicemail.R.id.voiceMemoCheckbox) }
    override val shareIcon: ImageView by lazy { findViewById(nl.zalnefen.voicemail.R.id.shareIcon) }

    /**
     * Checks only the first path, and throws if bind has not yet set fileMemo or if paths is
     * empty.
     */
    override fun fileExists(): Boolean = File(fileMemo.paths[0]).exists()

    init {
        inflate(context, nl.zalnefen.voicemail.R.layout.view_overview_voice_memo, this)
    }

    override fun bind(overviewModel: OverviewModel) {
        // Throws ClassCastException for any model that is not a FileMemo. It is stored first
        // because the three calls after it read fileMemo.
        fileMemo = overviewModel as FileMemo
        initializeWidgets()
        setTitleText()
        setRecipientText()
        setOnClickListener { listener.editMemo(overviewModel.id) }
    }

    private fun setTitleText() {
        findViewById<TextView>(R.id.memoTypeText).text = fileMemo.getMemoTitleText(context)
    }

    private fun initializeWidgets() {
        // Both fields are assigned before the widget's bind is called, so that bind sees this memo
        // and helper.
        findViewById<QueueAudioPlayerWidget>(R.id.queueAudioPlayerWidget).also {
            it.fileMemo = fileMemo
            it.audioPlayerHelper = audioPlayerHelper
        }.bind()
    }

    private fun setRecipientText() {
        findViewById<TextView>(R.id.recipientText).text = fileMemo.getRecipientAndActionText(context)
    }
}
