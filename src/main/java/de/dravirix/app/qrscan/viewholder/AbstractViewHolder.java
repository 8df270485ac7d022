/*
 * Base for RecyclerView row holders: keeps the row view, a type code and a click listener, and
 * forwards clicks on the whole row or on chosen child views to that listener together with the
 * bound item. Subclasses call bind first and then fill their own views.
 */
package de.dravirix.app.qrscan.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.dravirix.app.qrscan.OnListFragmentInteractionListener;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.utils.StringUtil;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    protected final View view;
    private OnListFragmentInteractionListener listener;
    protected int type;
    protected String TAG;

    public AbstractViewHolder(int type, View view, OnListFragmentInteractionListener listener) {
        super(view);
        this.type = type;
        this.view = view;
        this.listener = listener;
        TAG = this.getClass().getSimpleName();
    }

    /**
     * Each call replaces the row's earlier click handler, so a recycled holder always reports the
     * item of its latest bind. A null listener makes clicks do nothing.
     */
    public void bind(AbstractItem abstractItem) {
        this.view.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onListFragmentInteraction(view, abstractItem);
            }
        });
    }

    /**
     * A resId not found in the row is ignored, so layouts without that child can share this call.
     */
    protected void bindListener(int resId, final AbstractItem abstractItem) {
        View view = this.view.findViewById(resId);

        if (view != null) {
            view.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onListFragmentInteraction(v, abstractItem);
                }
            });
        }
    }

    protected String notNull(String s) {
        return StringUtil.notNull(s);
    }
}
