package de.dravirix.app.qrscan;

import android.view.View;

import de.dravirix.app.qrscan.listItems.AbstractItem;

/**
 * Receives the clicks on the rows of the check-in lists: the view clicked and its row's item.
 */
public interface OnListFragmentInteractionListener {

    void onListFragmentInteraction(View v, AbstractItem item);
}
