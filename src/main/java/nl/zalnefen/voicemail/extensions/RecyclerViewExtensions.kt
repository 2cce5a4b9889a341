package nl.zalnefen.voicemail.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls listener with true when the list is scrolled to its top and with false when it leaves it;
 * only changes are reported.
 */
fun RecyclerView.addOnTopReachedChangedListener(listener: (Boolean) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var topReached: Boolean? = null

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val atTop = !recyclerView.canScrollVertically(-1)
            if (atTop != topReached) {
                topReached = atTop
                listener(atTop)
            }
        }
    })
}
