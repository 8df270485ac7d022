/*
 * Fills the check-result header from a ResultCheckItem. The three views are looked up once in the
 * constructor. On each bind the base binding runs first, then the identification and status texts
 * are set, each passed through notNull.
 */
package de.dravirix.app.qrscan.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.dravirix.app.R;
import de.dravirix.app.qrscan.OnListFragmentInteractionListener;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.ResultCheckItem;

/**
 * Head of the check result: the block, the result text and its status icon.
 */
public class ResultCheckViewHolder extends AbstractViewHolder {
    public final TextView identView;
    public final TextView statusView;
    public final ImageView statusIcon;

    public ResultCheckViewHolder(View view, OnListFragmentInteractionListener listener) {
        super(2, view, listener);
        this.identView = view.findViewById(R.id.result_status_ident);
        this.statusView = view.findViewById(R.id.result_status_text);
        this.statusIcon = view.findViewById(R.id.result_status_icon);
    }

    @Override
    public void bind(AbstractItem abstractItem) {
        super.bind(abstractItem);
        // The cast requires a ResultCheckItem; binding any other item type throws
        // ClassCastException.
        ResultCheckItem item = (ResultCheckItem) abstractItem;
        identView.setText(notNull(item.getIdentification()));
        statusView.setText(notNull(item.getStatus()));
        // The icon depends on the failure flag alone: isFailed true shows the failed drawable, and
        // anything else shows the green check, whatever the status text says.
        statusIcon.setImageResource(item.isFailed() ? R.drawable.ic_status_failed : R.drawable.ic_check_round_green);
    }
}
