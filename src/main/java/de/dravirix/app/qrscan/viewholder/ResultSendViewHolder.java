/*
 * Fills the upload-result header from a ResultSendItem. Four views are looked up once in the
 * constructor. On each bind the base binding runs first, then the identification, status and
 * last-time texts are set through notNull, and the icon is chosen by the item's ok flag.
 */
package de.dravirix.app.qrscan.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.dravirix.app.R;
import de.dravirix.app.qrscan.OnListFragmentInteractionListener;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.ResultSendItem;

/**
 * Head of the upload result: the block, the result text, the time of the upload and its status
 * icon.
 */
public class ResultSendViewHolder extends AbstractViewHolder {
    public final TextView identView;
    public final TextView statusView;
    public final TextView lastTimeView;
    public final ImageView statusIcon;

    public ResultSendViewHolder(View view, OnListFragmentInteractionListener listener) {
        super(4, view, listener);
        this.identView = view.findViewById(R.id.result_status_ident);
        this.statusView = view.findViewById(R.id.result_status_text);
        this.lastTimeView = view.findViewById(R.id.result_status_time);
        this.statusIcon = view.findViewById(R.id.result_status_icon);
    }

    @Override
    public void bind(AbstractItem abstractItem) {
        super.bind(abstractItem);
        // The cast requires a ResultSendItem; binding any other item type throws
        // ClassCastException.
        ResultSendItem item = (ResultSendItem) abstractItem;
        identView.setText(notNull(item.getIdentification()));
        statusView.setText(notNull(item.getStatus()));
        lastTimeView.setText(notNull(item.getLastTime()));
        // Unlike the check header, the choice rests on success: isOk true shows the green check,
        // and false shows the failed drawable.
        statusIcon.setImageResource(item.isOk() ? R.drawable.ic_check_round_green : R.drawable.ic_status_failed);
    }
}
