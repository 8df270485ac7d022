/*
 * Passes only its view, the listener and type code 5 to the base class and binds nothing of its
 * own.
 */
package de.dravirix.app.qrscan.viewholder;

import android.view.View;

import de.dravirix.app.qrscan.OnListFragmentInteractionListener;

/**
 * The loading row.
 */
public class ProgressBarViewHolder extends AbstractViewHolder {

    public ProgressBarViewHolder(View view, OnListFragmentInteractionListener listener) {
        super(5, view, listener);
    }
}
