/*
 * Shows a voice memo through an audio player widget on the edit screen. The fragment owns one
 * AudioPlayerHelper and hands it to the widget together with the memo once the view exists.
 * Without a memo the widget is left unbound.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.view_edit_memo_content_voice.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.audio.player.AudioPlayerHelper
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.utils.analytics.PageName

class EditMemoVoiceContentFragment(
    val fileMemo: FileMemo? = null
) : BaseFragment(), EditableContent {

    private val audioPlayerHelper: AudioPlayerHelper = AudioPlayerHelper()

    override val currentPage = CurrentPage(PageName.MEMO_DETAILS_VOICE, true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_edit_memo_content_voice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeAudioPlayerWidget()
    }

    /**
     * Does nothing; voice content has no text to edit here.
     */
    override fun startEditing() {
    }

    private fun initializeAudioPlayerWidget() {
        fileMemo?.let { memo ->
            editMemoAudioPlayerWidget.apply {
                // Both values are set before bind() so the widget binds with the memo and with
                // this fragment's player helper.
                this.fileMemo = memo
                this.audioPlayerHelper = this@EditMemoVoiceContentFragment.audioPlayerHelper
                bind()
            }
        }
    }
}
