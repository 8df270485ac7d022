/*
 * Fills one address row from an AddressItem: a position counter, the name, and address, phone,
 * e-mail, ticket and seat fields that appear only when non-empty and enabled by the item's barcode
 * flags. It can also encode the address map, plus the device id, a UTC timestamp and a fixed
 * value, as JSON into a QR bitmap. bind stores the flag set in a field before any setTextView
 * call, because setTextView reads it. Every view's visibility is set on each bind, so a recycled
 * holder shows nothing left over from a previous item.
 */
package de.dravirix.app.qrscan.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dravirix.app.R;
import de.dravirix.app.qrscan.OnListFragmentInteractionListener;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.AddressItem;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.EventBarcodeFlagField;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AddressViewHolder extends AbstractViewHolder {
    public final TextView firstLastView;
    public final TextView streetView;
    public final TextView plzCityView;
    public final TextView phoneView;
    public final TextView emailView;
    public final ImageView imageView;
    public final TextView ticketView;
    public final TextView seatView;
    public final TextView offliheHeaderView;
    public final LinearLayout linearLayoutHealthy;
    public final TextView infoView;
    /**
     * Flag set of the item being bound; assigned at the start of bind and read by setTextView, so
     * setTextView must not run before bind has set it.
     */
    EnumSet<BarcodeFlagField> barcodeFlagFields;
    String deviceId;
    /**
     * The pattern writes Z as a literal, so the constructor sets UTC; with it, 0 ms formats as
     * 1970-01-01T00:00:00.000Z.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);


    public AddressViewHolder(View itemView, String deviceId, OnListFragmentInteractionListener listener) {
        super(1, itemView, listener);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.deviceId = deviceId;
        this.linearLayoutHealthy = itemView.findViewById(R.id.ll_healthy);
        this.infoView = itemView.findViewById(R.id.result_position_label);
        this.firstLastView = itemView.findViewById(R.id.result_first_last_name);
        this.streetView = itemView.findViewById(R.id.result_street);
        this.plzCityView = itemView.findViewById(R.id.result_plz_and_city);
        this.phoneView = itemView.findViewById(R.id.result_phone);
        this.emailView = itemView.findViewById(R.id.result_email);
        this.imageView = itemView.findViewById(R.id.qr_barcode);
        this.ticketView = itemView.findViewById(R.id.result_ticketnumber);
        this.seatView = itemView.findViewById(R.id.result_seat);
        this.offliheHeaderView = itemView.findViewById(R.id.text_view_offlinecode);
    }

    @Override
    public void bind(AbstractItem abstractItem) {
        super.bind(abstractItem);
        AddressItem item = (AddressItem) abstractItem;

        QrBarcodeHelper qrCode = item.getQrCode();
        barcodeFlagFields = qrCode.getBarcodeFlagFields();
        EnumSet<EventBarcodeFlagField> eventBarcodeFlagFields = qrCode.getEventBarcodeFlagFields();

        // Position and count joined with a slash, e.g. pos 2 and count 5 show "2/5".
        this.infoView.setText(item.getPos() + "/" + item.getCount());
        firstLastView.setText(item.getAddress().getFirstName() + " " + item.getAddress().getLastName());

        setTextView(streetView, item.getAddress().getStreet(), BarcodeFlagField.CheckAddress);
        setTextView(plzCityView, item.getAddress().getZip() + " " + item.getAddress().getCity(), BarcodeFlagField.CheckAddress);
        setTextView(streetView, item.getAddress().getStreet(), BarcodeFlagField.CheckAddress);
        setTextView(phoneView, item.getAddress().getPhone(), BarcodeFlagField.CheckPhone);
        setTextView(emailView, item.getAddress().geteMail(), BarcodeFlagField.CheckEmail);

        // Either ticket flag shows the ticket barcode; passing the empty string hides the view,
        // since setTextView shows only non-empty text.
        if (eventBarcodeFlagFields.contains(EventBarcodeFlagField.TicketCodeOptional) || eventBarcodeFlagFields.contains(EventBarcodeFlagField.TicketCodeMandatory)) {
            setTextView(ticketView, item.getAddress().getTicketBarcode(), null);

        } else {
            setTextView(ticketView, "", null);
        }

        if (eventBarcodeFlagFields.contains(EventBarcodeFlagField.SeatDescriptionMandatory)) {
            setTextView(seatView, item.getAddress().getSeat(), null);
        } else {
            setTextView(seatView, "", null);
        }

        // The healthy block is shown only when the CheckHealthy flag is set and removed from
        // layout otherwise.
        if (qrCode.getBarcodeFlagFields().contains(BarcodeFlagField.CheckHealthy)) {
            linearLayoutHealthy.setVisibility(View.VISIBLE);
        } else {
            linearLayoutHealthy.setVisibility(View.GONE);
        }

        // Any failure while building or encoding the payload is logged and hides the image and
        // its header, so an earlier bind of this recycled holder does not show through.
        try {
            Map<String, Object> stringObjectMap = item.getAddress().addressAsMapWithVID(qrCode);

            // Entries are added to the map returned by addressAsMapWithVID before encoding. The
            // timestamp is taken at bind time, so binding the same item again yields a different
            // code.
            stringObjectMap.put("did", deviceId);
            stringObjectMap.put("t", df.format(System.currentTimeMillis()));
            stringObjectMap.put("a", "53");

            // && binds tighter than ||: an item with isShowQrCode true always shows the code,
            // otherwise both the ShowQrCode flag and isSend must hold. E.g. flag set but not yet
            // sent hides the image and its header.
            if (item.isShowQrCode() || qrCode.getBarcodeFlagFields().contains(BarcodeFlagField.ShowQrCode) && qrCode.isSend()) {

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Bitmap barcode = QrBarcodeHelper.textToImageEncode(gson.toJson(stringObjectMap));
                this.imageView.setImageBitmap(barcode);
                this.imageView.setVisibility(View.VISIBLE);
                this.offliheHeaderView.setVisibility(View.VISIBLE);
            } else {
                this.imageView.setVisibility(View.GONE);
                this.offliheHeaderView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "QR create bitmap ", e);
            this.imageView.setImageBitmap(null);
            this.imageView.setVisibility(View.GONE);
            this.offliheHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text only when it is non-empty and either no flag is given or the flag is in
     * barcodeFlagFields; otherwise the view is hidden and keeps its old text.
     * EnumSet.contains(null) returns false, so a null flag is accepted by the second test.
     */
    private void setTextView(TextView textView, String string, BarcodeFlagField barcodeFlagField) {
        if (StringUtil.isNotEmpty(string) && (barcodeFlagFields.contains(barcodeFlagField) || barcodeFlagField == null)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(notNull(string));
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
