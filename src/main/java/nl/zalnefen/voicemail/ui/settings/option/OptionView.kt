/*
 * Shows one Option as a labelled switch and keeps the switch and the option's isEnabled flag in
 * step both ways. bind copies the flag into the switch, and the listener then writes later toggles
 * straight back into that same Option object.
 */
package nl.zalnefen.voicemail.ui.settings.option

import android.content.Context
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.options.Option

import org.androidannotations.annotations.EViewGroup

/** Single boolean feature toggle */
@EViewGroup
open class OptionView(context: Context) : LinearLayout(context) {
    fun bind(option: Option) {
        findViewById<SwitchCompat>(R.id.optionSwitch).text = context.getString(option.description)

        // Drop the listener of a previously bound option before changing the checked state
        findViewById<SwitchCompat>(R.id.optionSwitch).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.optionSwitch).isChecked = option.isEnabled
        // Attached last, so setting isChecked above never writes into this option.
        findViewById<SwitchCompat>(R.id.optionSwitch).setOnCheckedChangeListener { _, isChecked ->
            option.isEnabled = isChecked
        }
    }
}
