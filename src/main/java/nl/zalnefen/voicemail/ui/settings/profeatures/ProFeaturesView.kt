/*
 * Settings section that shows the features list through FeatureComparisonAdapter and offers a
 * button that opens GetProDialog. The init block inflates the layout before wiring the button and
 * the recycler, because both look up views inside it. fragmentManager must be assigned before the
 * button is first clicked. handleVonoPro adapts the button and the title to the user's pro state.
 */
package nl.zalnefen.voicemail.ui.settings.profeatures

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialog
import nl.zalnefen.voicemail.ui.settings.exclusive.FeatureComparisonAdapter
import nl.zalnefen.voicemail.utils.analytics.PageName

/**
 * Pro-exclusives Comparison Table content.
 * Feature name + Should the Lock or checkmark be displayed.
 */
class ProFeaturesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val featuresAdapter = FeatureComparisonAdapter(features)
    lateinit var fragmentManager: FragmentManager

    init {
        View.inflate(context, R.layout.view_pro_features, this)

        initClicks()
        initRecycler()
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.featuresRecycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.featuresRecycler).adapter = featuresAdapter
    }

    private fun initClicks() {
        findViewById<Button>(R.id.viewAllPlansButton).setOnClickListener(object : View.OnClickListener {
            // Starts at zero, so the first click passes as long as elapsedRealtime already reads
            // at least 300 ms.
            private var lastClickTime = 0L
            private val debounceTime = 300L

            override fun onClick(v: View) {
                // Ignore clicks that follow the last handled one too quickly
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                GetProDialog(PageName.SETTINGS_OVERVIEW).show(fragmentManager, null)
                // Stamped only for handled clicks. With a click handled at 1000 ms, one at 1200 ms
                // is dropped (200 < 300) and one at 1350 ms opens the dialog again.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Hides the view-all-plans button for pro users and shows the matching title text.
     */
    fun handleVonoPro(isPro: Boolean) {
        // The button's visibility follows !isPro through asVisibility, so it tracks the non-pro
        // state.
        findViewById<Button>(R.id.viewAllPlansButton).visibility = (!isPro).asVisibility()
        findViewById<TextView>(R.id.titleText).text = context.getString(
            if (isPro) {
                R.string.vono_pro_exclusive_pro
            } else {
                R.string.vono_pro_exclusive
            }
        )
    }
}
