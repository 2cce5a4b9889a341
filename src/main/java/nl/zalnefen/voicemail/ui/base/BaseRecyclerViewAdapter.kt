/*
 * Base for RecyclerView adapters where each model maps to one row view: subclasses build the view
 * in onCreateView and fill it in onBind, and the adapter wraps it in a plain ViewHolder. The items
 * are held as a read-only List. Every mutator replaces that list with an edited copy, and any
 * assignment through the items setter tells the RecyclerView that the whole data set changed.
 */
package nl.zalnefen.voicemail.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<TModel, TView : View> :
    RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder<TView>>() {

    open var items: List<TModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var lastPosition = 0

    open class ViewHolder<out TView : View>(val view: TView) : RecyclerView.ViewHolder(view)

    protected abstract fun onCreateView(parent: ViewGroup, viewType: Int): TView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<TView> {
        return ViewHolder(onCreateView(parent, viewType))
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    protected abstract fun onBind(item: TModel, view: TView)

    override fun onBindViewHolder(holder: ViewHolder<TView>, position: Int) {
        // Each row gets new layout params on every bind, so it spans the list's full width and
        // wraps its content height whatever params onCreateView gave it.
        holder.view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        onBind(items[position], holder.view)
    }

    open fun add(index: Int, item: TModel) {
        val mutableItems = items.toMutableList()
        mutableItems.add(index, item)
        items = mutableItems
        notifyItemInserted(index)
    }

    open fun add(item: TModel) {
        items += item
        // The setter has already replaced the list, so items.size - 1 is the appended item's
        // position: with 3 items before the add, the new item sits at index 3.
        notifyItemInserted(items.size - 1)
    }

    fun addAll(index: Int, models: List<TModel>, notify: Boolean = true) {
        val mutableItems = items.toMutableList()
        mutableItems.addAll(index, models)
        items = mutableItems
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun addAll(models: List<TModel>, notify: Boolean = true) {
        addAll(itemCount, models)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun remove(item: TModel): Boolean {
        // If no element equals item, the method returns false and leaves the list and the
        // RecyclerView untouched. Otherwise indexOf finds the first equal element, and only that
        // one is removed.
        if (!items.contains(item)) {
            return false
        }
        val index = items.indexOf(item)

        val mutableList = items.toMutableList()
        mutableList.removeAt(index)
        items = mutableList
        notifyItemRemoved(index)
        return true
    }

    fun clear() {
        items = listOf()
        notifyDataSetChanged()
    }
}

/**
 * Replaces all items; the items setter redraws every row. An extension, because a member named
 * setItems would clash with the setter of [BaseRecyclerViewAdapter.items] on the JVM.
 */
fun <TModel> BaseRecyclerViewAdapter<TModel, *>.setItems(models: List<TModel>) {
    items = models
}
