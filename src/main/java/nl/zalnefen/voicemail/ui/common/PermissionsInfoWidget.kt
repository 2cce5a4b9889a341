package nl.zalnefen.voicemail.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.extensions.getString
import nl.zalnefen.voicemail.utils.getAppPermissionsIntent

/**
 * Info widget for displaying the reason why the permissions are necessary.
 * Displays a simple message and a button that opens the current app's settings page.
 */
class PermissionsInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Attaches the layout's children to this view. It must run first, because setMessage and
        // the click listener look them up with findViewById.
        inflate(context, R.layout.view_permissions_info_widget, this)
        parseAttributes(attrs)
        initializeClickListeners()
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        // When the widget is created in code without attributes, the message stays as the layout
        // defines it until setMessage is called.
        if (attrs == null) return

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PermissionsInfoWidget,
            0,
            0
        )

        // Index 0 is the first attribute in R.styleable.PermissionsInfoWidget.
        setMessage(attrs.getString(context, typedArray, 0))
    }

    /**
     * Set the message text for the info widget.
     */
    fun setMessage(message: String) {
        findViewById<TextView>(R.id.infoMessage).text = message
    }

    private fun initializeClickListeners() {
        findViewById<Button>(R.id.infoSettingsAction).setOnClickListener {
            // Launched from the widget's own context.
            context.startActivity(getAppPermissionsIntent(context))
        }
    }
}
