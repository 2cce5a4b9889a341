/*
 * Spinner adapter over Spanned items that uses resource for the closed spinner and itemResource
 * for drop-down rows, and shows the row at selectedPosition in bold. selectedPosition is mutable,
 * so the caller updates it when the choice changes.
 */
package nl.zalnefen.voicemail.adapters.spinner

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import nl.zalnefen.voicemail.R

class CustomDropDownAdapter(
    context: Context,
    resource: Int,
    itemResource: Int,
    objects: List<Spanned>,
    var selectedPosition: Int
) : ArrayAdapter<Spanned>(context, resource, objects) {

    init {
        this.setDropDownViewResource(itemResource)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val dropDownView = super.getDropDownView(position, convertView, parent)

        if (dropDownView is TextView) {
            val textView = dropDownView
            val selected = selectedPosition == position

            // The typeface is set in both branches because a recycled row may still be bold from
            // an earlier position.
            textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

            if (selected) {
                // The colour uses convertView's context, so it is applied only when a recycled row
                // is passed in.
                convertView?.context?.let { context ->
                    textView.setTextColor(ContextCompat.getColor(context, R.color.almostBlack))
                }
            }

            return dropDownView
        }

        throw IllegalStateException("This custom adapter can only be used if the view in [resource] is of type TextView.")
    }

}
