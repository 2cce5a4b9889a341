package nl.zalnefen.android.base.ui.dialog.basicdialog

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A part of a BasicDialog; the dialog stacks its parts vertically in the given order.
 */
abstract class BaseBasicDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
