/*
 * Turns each ProButtonModel into a new ProButton view, binds the model into it and sends a tap on
 * that view to purchaseOnButtonClick with the bound item, doing nothing while no callback is set.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.view.ViewGroup
import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter

class ProButtonAdapter : BaseRecyclerViewAdapter<ProButtonModel, ProButton>() {

    var purchaseOnButtonClick: ((ProButtonModel) -> Unit)? = null

    override fun onCreateView(parent: ViewGroup, viewType: Int): ProButton {
        return ProButton(
            parent.context
        )
    }

    override fun onBind(item: ProButtonModel, view: ProButton) {
        view.bind(item)
        view.setOnClickListener {
            purchaseOnButtonClick?.invoke(item)
        }
    }
}
