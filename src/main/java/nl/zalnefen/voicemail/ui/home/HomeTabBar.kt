/*
 * A tab bar for the home screen that inflates its own layout, starts on the first HomeTab and sets
 * up its tab clicks. Each HomeTab entry ties a position and a button view id to an analytics page
 * name. The companion maps a position back to a memo type.
 */
package nl.zalnefen.voicemail.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.IdRes
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.type.MemoType
import nl.zalnefen.voicemail.ui.home.tabs.Tab
import nl.zalnefen.voicemail.utils.analytics.PageName

class HomeTabBar : TabBarView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    // Declared before the init block so the tabs exist when the first tab gets selected.
    override val tabs = HomeTab.values().filterIsInstance<Tab>().toTypedArray()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_tab_bar, this, true)
        // values() follows declaration order, so VOICE_MEMO is the initial selection.
        val tab = HomeTab.values().first()
        selectedTab = tab
        setupClickListeners()
    }

    /**
     * Positions run from 0 to 3 in declaration order, matching each entry's ordinal.
     */
    enum class HomeTab(
        override val position: Int,
        @IdRes override val id: Int
    ) : Tab {
        VOICE_MEMO(0, R.id.voiceTabButton) {
            override val pageName get() = PageName.MEMO_VOICE
        },
        VOICE_TO_TEXT(1, R.id.voiceToTextTabButton) {
            override val pageName get() = PageName.MEMO_VTT
        },
        TEXT_MEMO(2, R.id.textTabButton) {
            override val pageName get() = PageName.MEMO_TEXT
        },
        SEND_PHOTO(3, R.id.photoTabButton) {
            override val pageName get() = PageName.MEMO_PICTURE
        };

        companion object {
            /**
             * Compares against the entries' positions, so 2 gives MemoType.TEXT and any value
             * outside 0 to 3 throws IllegalStateException.
             */
            fun toMemoType(position: Int): MemoType = when (position) {
                VOICE_MEMO.position -> MemoType.VOICE
                VOICE_TO_TEXT.position -> MemoType.VOICE_TO_TEXT
                TEXT_MEMO.position -> MemoType.TEXT
                SEND_PHOTO.position -> MemoType.PICTURE
                else -> throw IllegalStateException("Failed to convert $position to Origin")
            }
        }
    }
}
