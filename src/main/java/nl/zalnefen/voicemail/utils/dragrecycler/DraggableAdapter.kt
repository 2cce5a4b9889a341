/*
 * Contract for adapters that exchange the items at two positions and then report that a swap
 * happened.
 */
package nl.zalnefen.voicemail.utils.dragrecycler

interface DraggableAdapter {
    fun swapItems(fromPosition: Int, toPosition: Int)
    fun notifyItemSwapped()
}
