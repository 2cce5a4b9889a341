/*
 * Inflates dialog_voice_to_text_info, setting the width from DIALOG_WIDTH_PERCENTAGE before
 * inflation, and in onViewCreated makes closeInfoButton dismiss the dialog.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

/**
 * More information on voice to text, opened from [VoiceToTextLimitDialog]. Its only action closes
 * it.
 */
class VoiceToTextInfoDialog : BaseDialog() {

    /**
     * Runs before onViewCreated, which looks up closeInfoButton in the view returned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setDialogWidth(DIALOG_WIDTH_PERCENTAGE)
        return inflater.inflate(R.layout.dialog_voice_to_text_info, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.closeInfoButton).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * 0.9f, the same value SettingsInfoDialog passes to setDialogWidth.
         */
        const val DIALOG_WIDTH_PERCENTAGE = 0.9f
    }
}
