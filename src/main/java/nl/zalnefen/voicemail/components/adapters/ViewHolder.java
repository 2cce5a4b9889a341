/*
 * Keeps the item view with its concrete type, so adapters can call getView() instead of casting
 * RecyclerView's itemView.
 */
package nl.zalnefen.voicemail.components.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder<TView extends View> extends RecyclerView.ViewHolder {
    private TView mView;

    public ViewHolder(TView v) {
        super(v);
        mView = v;
    }

    public TView getView() {
        return mView;
    }
}
