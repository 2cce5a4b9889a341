/*
 * Settings panel that shows a list of drop-down options and a section of pro-only features, each
 * in its own RecyclerView fed by its own adapter. The init block inflates the layout first, then
 * wires both lists and the clickable explanation text, because those views come from that layout.
 * Taps on a feature row or on the clickable explanation text go to actionHandler, which is read
 * only at click time and so may be set after construction. handleVonoPro sets the upsell text and
 * overlay from the pro flag and refills the feature list only when needed.
 */
package nl.zalnefen.voicemail.ui.settings

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.view_dropdowns.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.exclusive.ExclusiveFeature
import nl.zalnefen.voicemail.data.model.options.DropDownOption
import nl.zalnefen.voicemail.ui.settings.exclusive.ExclusiveFeaturesAdapter
import nl.zalnefen.voicemail.ui.settings.option.dropdown.DropDownOptionsAdapter
import nl.zalnefen.voicemail.utils.ui.addClickableSpan

class DropDownsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    private val dropDownOptionsAdapter = DropDownOptionsAdapter()
    private val exclusiveFeaturesAdapter: ExclusiveFeaturesAdapter
    var actionHandler: ActionHandler? = null
    /**
     * Stays null until the first handleVonoPro call, so that first call always refills the feature
     * list.
     */
    var isPro: Boolean? = null

    init {
        // The lambda reads actionHandler on each click, so while no handler is set a tap does
        // nothing.
        exclusiveFeaturesAdapter = ExclusiveFeaturesAdapter {
            actionHandler?.showProAdvantagesDialog()
        }

        // Must run before the init calls below, since the synthetic view references resolve
        // against the children this inflates.
        View.inflate(context, R.layout.view_dropdowns, this)
        initOptionsDropDownRecyclerView()
        initExclusiveFeatures()
        initClickableProText()
    }

    val dropDowns: List<DropDownOption>
        get() {
            return dropDownOptionsAdapter.dropDownFeatures
        }

    private fun initExclusiveFeatures() {
        exclusiveFeaturesRv.layoutManager = LinearLayoutManager(context)
        exclusiveFeaturesRv.adapter = exclusiveFeaturesAdapter
    }

    val exclusiveProFeatures: List<ExclusiveFeature>
        get() {
            return exclusiveFeaturesAdapter.features
        }

    private fun initOptionsDropDownRecyclerView() {
        optionsDropDownRecyclerView.layoutManager = LinearLayoutManager(context)
        optionsDropDownRecyclerView.adapter = dropDownOptionsAdapter
    }

    fun setItems(dropDownFeatures: List<DropDownOption>) {
        dropDownOptionsAdapter.setItems(dropDownFeatures)
    }

    fun handleVonoPro(isPro: Boolean, proFeatures: List<ExclusiveFeature>) {
        // Both the explanation and the overlay follow the negated flag, so they change together
        // whenever pro status changes.
        proFeatureExplanation.visibility = isPro.not().asVisibility()
        vonoProExclusiveSectionOverlay.visibility = isPro.not().asVisibility()

        // The list is refilled only when it is empty or pro status changed. For example, two calls
        // with isPro=true keep the first call's features even if proFeatures differs.
        if (exclusiveFeaturesAdapter.itemCount == 0 || this.isPro != isPro) {
            exclusiveFeaturesAdapter.setItems(proFeatures)
        }
        this.isPro = isPro
    }

    /**
     * Implemented by the host so this view can ask it to open pro dialogs or screens.
     */
    interface ActionHandler {
        fun showProAdvantagesDialog()
        fun showGetProFullScreen()
    }

    private fun initClickableProText() {
        val clickableText = context.getString(R.string.settings_pro_features_explanation_clickable_get_pro)
        val string = SpannableString(context.getString(R.string.settings_pro_features_explanation)).apply {
            // The clickable text and a callback that opens the get-pro screen through
            // actionHandler are attached to the full explanation string.
            addClickableSpan(clickableText, false, false) {
                actionHandler?.showGetProFullScreen()
            }
        }

        proFeatureExplanation.text = string
        // Without LinkMovementMethod the TextView does not pass touches to its clickable spans.
        proFeatureExplanation.movementMethod = LinkMovementMethod.getInstance()
    }
}
