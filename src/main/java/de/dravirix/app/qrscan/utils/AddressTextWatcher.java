/*
 * Checks one address-form input each time its text changes. The watched view's id picks the check,
 * and the QR code helper's flag sets decide which fields are required. The result shows on the
 * TextInputLayout as an error text plus a visible or hidden end icon. After every check a
 * ValidateActionEvent goes out on the bus, and in edit mode that event always carries true. The
 * constructor fills the injected localisation service and bus through the application component
 * before any text change can arrive.
 */
package de.dravirix.app.qrscan.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import de.dravirix.app.R;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.bus.ValidateActionEvent;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.utils.StringUtil;

import javax.inject.Inject;

public class AddressTextWatcher implements TextWatcher {

    private static final String TAG = AddressTextWatcher.class.getSimpleName();

    QrBarcodeHelper qrCode;
    EditText view;
    TextInputLayout layout;
    /**
     * In edit mode an empty field that is not required hides the end icon, and every posted event
     * is true.
     */
    boolean editMode = false;
    /**
     * Holds the result of the latest afterTextChanged call; it is reset to true at the start and
     * cleared only by a failing check.
     */
    boolean valid = false;

    @Inject
    L10NService l10NService;
    @Inject
    RxBus bus;

    @Inject
    public AddressTextWatcher(final QrBarcodeHelper qrCode, boolean editMode, final TextInputLayout layout, final EditText view) {


        this.qrCode = qrCode;
        this.editMode = editMode;

        this.view = view;
        this.layout = layout;


        // Fills the @Inject fields l10NService and bus, which afterTextChanged needs for error
        // texts and events.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }


    @Override
    public void afterTextChanged(Editable editable) {

        // Starts as true, so a view id with no matching case reports valid.
        this.valid = true;

        switch (view.getId())
        {
            // First and last name share CheckName and the three address fields share CheckAddress,
            // so one flag makes a whole group required.
            case R.id.first_name:
                checkAndSetError(BarcodeFlagField.CheckName);
                break;

            case R.id.last_name:
                checkAndSetError(BarcodeFlagField.CheckName);
                break;

            case R.id.street_and_nr:
                checkAndSetError(BarcodeFlagField.CheckAddress);
                break;

            case R.id.zip:
                checkAndSetError(BarcodeFlagField.CheckAddress);
                break;

            case R.id.city:
                checkAndSetError(BarcodeFlagField.CheckAddress);
                break;

            case R.id.phone:
                checkAndSetError(BarcodeFlagField.CheckPhone);
                break;

            case R.id.email:

                // In edit mode the email is optional: empty text clears the error and hides the
                // icon, and only non-empty text is checked for a valid format.
                if (editMode)
                {
                    String sText = getText(view.getText());

                    if (StringUtil.isEmpty(sText))
                    {
                        layout.setError(null);
                        layout.setEndIconVisible(false);
                    }
                    else if ( !ValidateEmail.validateEmail(sText) )
                    {
                        layout.setError(l10NService.getString("ux_checkin_data_emailcheck_failed"));
                        layout.setEndIconVisible(false);
                        this.valid = false;
                    }
                    else {
                        layout.setError(null);
                        layout.setEndIconVisible(true);
                        this.valid = true;
                    }
                }
                else
                {
                    // Outside edit mode the format check runs only when the QR code's flags
                    // contain CheckEmail; otherwise any text is accepted and the icon is shown.
                    if (qrCode.getBarcodeFlagFields().contains(BarcodeFlagField.CheckEmail) && !ValidateEmail.validateEmail(getText(view.getText())))
                    {
                        layout.setError(l10NService.getString("ux_checkin_data_emailcheck_failed"));
                        layout.setEndIconVisible(false);
                        this.valid = false;
                    } else {
                        layout.setError(null);
                        layout.setEndIconVisible(true);
                        this.valid = true;
                    }
                }

                break;

            case R.id.ticketnumber:
                checkEventAndSetError(EventBarcodeFlagField.TicketCodeMandatory);
                break;

            case R.id.seat:
                checkEventAndSetError(EventBarcodeFlagField.SeatDescriptionMandatory);
                break;

            default:
                break;
        }

        // While editing, the posted result ignores valid, so listeners always receive true.
        if (editMode)
        {
            bus.post(new ValidateActionEvent(true));
        }
        else {
            bus.post(new ValidateActionEvent(valid));
        }
    }


    /**
     * Flags the field as required and missing when the flag is in the QR code's barcode flags and
     * the text is empty; otherwise it clears the error. In edit mode the icon stays hidden while
     * the field is empty.
     */
    private void checkAndSetError(BarcodeFlagField barcodeFlagField)
    {
        String sText = getText(view.getText());

        if (qrCode.getBarcodeFlagFields().contains(barcodeFlagField) &&
                StringUtil.isEmpty(sText))
        {
            layout.setError(l10NService.getString("ux_checkin_data_required"));
            layout.setEndIconVisible(false);
            this.valid = false;
        }
        else if (editMode){

            if (StringUtil.isEmpty(sText))
            {
                layout.setError(null);
                layout.setEndIconVisible(false);
            }
            else {
                layout.setError(null);
                layout.setEndIconVisible(true);
            }

            this.valid = true;
        }
        else {
            layout.setError(null);
            layout.setEndIconVisible(true);
            this.valid = true;
        }
    }


    /**
     * Makes the same decision as checkAndSetError, but against the event flag set, for ticket
     * number and seat. Its edit-mode branch only updates the error and the icon.
     */
    private void checkEventAndSetError(EventBarcodeFlagField eventbarcodeFlagField)
    {
        String sText = getText(view.getText());

        if (qrCode.getEventBarcodeFlagFields().contains(eventbarcodeFlagField) &&
                StringUtil.isEmpty(sText))
        {
            layout.setError(l10NService.getString("ux_checkin_data_required"));
            layout.setEndIconVisible(false);
            this.valid = false;
        }
        else if (editMode){

            if (StringUtil.isEmpty(sText))
            {
                layout.setError(null);
                layout.setEndIconVisible(false);
            }
            else {
                layout.setError(null);
                layout.setEndIconVisible(true);
            }
        }
        else {
            layout.setError(null);
            layout.setError(null);
            layout.setEndIconVisible(true);
            this.valid = true;
        }

    }


    /**
     * Returns null for a null Editable rather than an empty string.
     */
    private String getText(Editable editable)
    {
        String sText = null;
        if (editable != null) sText = editable.toString();

        return sText;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

}
