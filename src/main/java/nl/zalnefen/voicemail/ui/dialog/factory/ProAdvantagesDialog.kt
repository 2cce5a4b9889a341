/*
 * Lists the features marked pro-exclusive in a RecyclerView and offers two buttons. One calls
 * ActionHandler.showProDialog and closes the dialog; the other only closes it. The Builder must
 * set the handler before the first tap. Each button ignores repeat taps that come within 300 ms of
 * its last handled tap.
 */
package nl.zalnefen.voicemail.ui.dialog.factory

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.options.FeatureComparisonModel
import nl.zalnefen.voicemail.ui.settings.exclusive.FeatureComparisonAdapter
import nl.zalnefen.voicemail.ui.settings.profeatures.features

class ProAdvantagesDialog : BaseDialog() {
    /**
     * Set by Builder.build. Tapping learnProButton before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionHandler: ActionHandler
    /**
     * Filtering happens once, when the dialog object is constructed. Only entries with
     * proExclusive true are kept.
     */
    private val proFeatures: List<FeatureComparisonModel> = features.filter { it.proExclusive }
    /**
     * The adapter is created together with the dialog and reused whenever the view is created
     * again.
     */
    private val featuresAdapter = FeatureComparisonAdapter(proFeatures)

    class Builder(val handler: ActionHandler) {

        // Returns a new dialog with the handler already assigned.
        fun build() = ProAdvantagesDialog().also {
            it.actionHandler = handler
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_pro_advantages, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        initClickListeners()
    }

    /**
     * Initialises the RecyclerView.
     */
    private fun initRecycler() {
        // A LinearLayoutManager with default settings lays the features out as a vertical list.
        requireView().findViewById<RecyclerView>(R.id.proFeaturesRecycler).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.proFeaturesRecycler).adapter = featuresAdapter
    }

    /**
     * Init of the button click listeners.
     */
    private fun initClickListeners() {
        // A local variable captured by the listener, so the timer restarts each time the view is
        // created. It starts at 0, and elapsedRealtime counts from boot, so the first tap normally
        // passes the check. Example: a tap handled at 5000 ms sets the timer to 5000 or later, a
        // tap at 5200 is ignored (difference below 300), and a tap at 5400 is handled.
        var lastClickTime = 0L
        requireView().findViewById<Button>(R.id.learnProButton).setOnClickListener {
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 300) {
                return@setOnClickListener
            }
            actionHandler.showProDialog()
            dismiss()
            // The time is recorded after the handler and dismiss run, so the 300 ms window starts
            // when the handled tap finishes.
            lastClickTime = SystemClock.elapsedRealtime()
        }

        // A separate timer, so a tap on one button does not block the other.
        var lastNotNowClickTime = 0L
        requireView().findViewById<Button>(R.id.notNow).setOnClickListener {
            if ((SystemClock.elapsedRealtime() - lastNotNowClickTime) < 300) {
                return@setOnClickListener
            }
            dismiss()
            lastNotNowClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * showProDialog is called only from the learn-pro button, right before the dialog is
     * dismissed.
     */
    interface ActionHandler {
        fun showProDialog()
    }
}
