package de.dravirix.app.qrscan.viewholder;

import android.view.View;

import de.dravirix.app.qrscan.OnListFragmentInteractionListener;

/**
 * Row of an item type that has no layout of its own.
 */
public class NotImplViewHolder extends AbstractViewHolder {

    public NotImplViewHolder(View view, OnListFragmentInteractionListener listener) {
        // No item class shown returns type 0. This holder binds only what the base class binds.
        super(0, view, listener);
    }
}
