/*
 * Holder for history rows: the constructor looks up the event, info, name and status icon views,
 * and bind registers the row click through the base class and stores the item's barcode flag set.
 * setTextView shows a text only when it is non-empty and its flag, if given, is in that set; it
 * reads the stored set, so it depends on bind having run first. The DatabaseService field is
 * filled by member injection.
 */
package de.dravirix.app.qrscan.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.dravirix.app.R;
import de.dravirix.app.database.DatabaseService;
import de.dravirix.app.qrscan.OnListFragmentInteractionListener;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.HistoryItem;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.utils.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.EnumSet;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class HistoryViewHolder extends AbstractViewHolder {
    public final TextView eventInfo;
    public final TextView historyBockIdent;
    public final TextView historyInfo;
    public final TextView firstName;
    public final TextView lastName;
    public final ImageView imageView;
    /**
     * UTC is set in the constructor, so the literal Z in the pattern matches the formatted time.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    EnumSet<BarcodeFlagField> barcodeFlagFields;
    @Inject
    DatabaseService databaseService;

    public HistoryViewHolder(View view, OnListFragmentInteractionListener listener) {
        super(1, view, listener);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.eventInfo = view.findViewById(R.id.hist_event_info);
        this.historyBockIdent = view.findViewById(R.id.hist_info);
        this.historyInfo = view.findViewById(R.id.result_street);
        this.firstName = view.findViewById(R.id.hist_first_name);
        this.lastName = view.findViewById(R.id.hist_last);
        this.imageView = view.findViewById(R.id.hist_status_icon);
    }

    @Override
    public void bind(AbstractItem abstractItem) {
        super.bind(abstractItem);
        HistoryItem item = (HistoryItem) abstractItem;

        // Stored for setTextView, which tests flags against this set.
        barcodeFlagFields = item.getQrCode().getBarcodeFlagFields();
    }

    /**
     * Text is set before the view is made visible; a null flag shows any non-empty text.
     */
    private void setTextView(TextView textView, String string, BarcodeFlagField barcodeFlagField) {
        if (StringUtil.isNotEmpty(string) && (barcodeFlagFields.contains(barcodeFlagField) || barcodeFlagField == null)) {
            textView.setText(notNull(string));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
