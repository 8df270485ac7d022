/*
 * Binds a button row. The base binding runs first, then the item's text goes into the button, and
 * the button's id is tied to the listener for this item through the base class.
 */
package de.dravirix.app.qrscan.viewholder;

import android.view.View;
import android.widget.Button;

import de.dravirix.app.R;
import de.dravirix.app.qrscan.OnListFragmentInteractionListener;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.BlueButtonItem;

/**
 * The button row: a click on the row or on its button reaches the listener.
 */
public class BlueButtonViewHolder extends AbstractViewHolder {
    public final Button button;

    public BlueButtonViewHolder(View view, OnListFragmentInteractionListener listener) {
        super(3, view, listener);
        this.button = view.findViewById(R.id.blue_button);
    }

    @Override
    public void bind(AbstractItem abstractItem) {
        super.bind(abstractItem);
        // The cast requires a BlueButtonItem; binding any other item type to this holder throws
        // ClassCastException.
        button.setText(notNull(((BlueButtonItem) abstractItem).getText()));
        bindListener(R.id.blue_button, abstractItem);
    }
}
