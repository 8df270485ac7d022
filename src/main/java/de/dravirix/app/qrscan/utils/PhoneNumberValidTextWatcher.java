/*
 * Checks the phone-number field of a check-in form as the user types and reports the result on the
 * shared RxBus. After each edit, afterTextChanged reads the field's text. When the scanned
 * barcode's flags include PhoneSMSValidate, it asks matchPhoneNumber whether the number fits the
 * pattern and, unless matchOnly is set, whether it appears in the list of known phone entries. It
 * then sets the layout's error text and end icon and posts a ValidateActionEvent. matchPhoneNumber
 * also stores the matching entry's signature in the view's tag and posts a
 * ValidatePhoneNumberActionEvent. updatePhoneNumberValid can replace the list of known entries
 * between edits.
 */
package de.dravirix.app.qrscan.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import de.dravirix.app.R;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.bus.ValidateActionEvent;
import de.dravirix.app.bus.ValidatePhoneNumberActionEvent;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.PhoneNumberValid;
import de.dravirix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

public class PhoneNumberValidTextWatcher implements TextWatcher {
    private static final String TAG = PhoneNumberValidTextWatcher.class.getSimpleName();
    EditText view;
    QrBarcodeHelper qrCode;
    TextInputLayout layout;
    boolean editMode;
    boolean matchOnly;
    boolean valid;
    /**
     * The list is a synchronized copy, so later changes to the caller's list do not reach the
     * watcher; only updatePhoneNumberValid changes its contents.
     */
    List<PhoneNumberValid> phoneNumberValids = Collections.synchronizedList(new ArrayList<PhoneNumberValid>());
    /**
     * The pattern is a '+' followed by 7 to 17 digits and nothing else. For example,
     * "+491701234567" ('+' and 12 digits) matches, while "0170123" (no plus) and "+12345" (5
     * digits) do not.
     */
    private String PHONE_PATTERN = "^(\\+\\d{7,17})$";
    Pattern pattern;

    @Inject
    L10NService l10NService;

    @Inject
    RxBus bus;

    @Inject
    public PhoneNumberValidTextWatcher(QrBarcodeHelper qrCode,
                                       boolean editMode,
                                       boolean matchOnly,
                                       TextInputLayout layout,
                                       EditText view,
                                       List<PhoneNumberValid> phoneNumberValids) {
        this.qrCode = qrCode;
        this.editMode = editMode;
        this.matchOnly = matchOnly;
        this.view = view;
        this.layout = layout;
        this.phoneNumberValids.addAll(phoneNumberValids);
        // Fills l10NService and bus. Both must be set before the first afterTextChanged call,
        // because every branch there reads strings or posts to the bus.
        Injector.INSTANCE.getApplicationComponent().inject(this);
        pattern = Pattern.compile(PHONE_PATTERN, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Replaces the known entries in place, keeping the synchronized wrapper, so the next edit is
     * checked against the new list.
     */
    public void updatePhoneNumberValid(List<PhoneNumberValid> phoneNumberValids) {
        this.phoneNumberValids.clear();
        this.phoneNumberValids.addAll(phoneNumberValids);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Views other than the two phone ids fall to the default branch and end up invalid.
        valid = true;
        switch (view.getId()) {
            case R.id.phone:
            case R.id.validate_phone:
                String phoneNumber = getText(view.getText());
                // Because of the && short circuit, matchPhoneNumber runs only when
                // PhoneSMSValidate is set. Without that flag, no ValidatePhoneNumberActionEvent is
                // posted and the view tag is left as it was.
                boolean all = CollectionUtils.containsAny(qrCode.getBarcodeFlagFields(), EnumSet.of(BarcodeFlagField.PhoneSMSValidate));
                if (all && !matchPhoneNumber(phoneNumber)) {
                    // a number is well-formed when it starts with '+' followed by digits only
                    boolean bad_number = !phoneNumber.startsWith("+");
                    if (!bad_number) {
                        for (int i = 1; i < phoneNumber.length(); i++) {
                            Character character = phoneNumber.charAt(i);
                            if (!Character.isDigit(character)) {
                                bad_number = true;
                                break;
                            }
                        }
                    }
                    // Picks which error to show. A number that is malformed or shorter than 7
                    // characters (the '+' included) gets the TAN error, e.g. "+49a12" or "+12345".
                    // A well-formed number that failed the pattern or the lookup gets the "not
                    // validated" message, e.g. "+4917012345" when it is not in the list.
                    if (bad_number || phoneNumber.length() < 7) {
                        layout.setError(l10NService.getString("ux_checkin_validate_phone_tan_error")); // Set error message
                    } else {
                        layout.setError(l10NService.getString("ux_checkin_validate_not_validated"));
                    }
                    layout.setEndIconVisible(false);
                    valid = false;
                } else {
                    // In matchOnly mode a number that passes still shows the "not validated" text
                    // while valid stays true. In non-edit mode, the block below then clears that
                    // text again.
                    if (matchOnly) {
                        layout.setError(l10NService.getString("ux_checkin_validate_not_validated")); // Set error message
                    } else {
                        layout.setError(null);
                    }
                    layout.setEndIconVisible(true);
                    valid = true;
                }
                break;
            default:
                valid = false;
        }

        // In edit mode the bus always receives true, whatever the check found; only the layout
        // shows the result.
        if (editMode) {
            bus.post(new ValidateActionEvent(true));
        } else {
            // Repeats the clean state so that a passing number leaves no error text, whatever
            // branch above ran.
            if (valid) {
                layout.setError(null);
                layout.setEndIconVisible(true);
            }
            bus.post(new ValidateActionEvent(valid));
        }
    }

    /**
     * Returns false for null or empty input. With matchOnly, the result is just the pattern test.
     * Otherwise, a number that fits the pattern must also equal some entry's phone to count as
     * found.
     */
    private boolean matchPhoneNumber(String phoneNumber) {
        boolean retVal = false;
        if (StringUtil.isEmpty(phoneNumber)) {
            return retVal;
        }
        Matcher patternMatcher = pattern.matcher(phoneNumber);
        retVal = patternMatcher.matches();
        // Clears any signature left from an earlier number before looking for a new match.
        view.setTag(null);

        if (!matchOnly) {
            if (retVal) {
                boolean found = false;
                // Does not stop at the first hit. Each equal entry posts its own event, and the
                // tag ends up holding the signature of the last match.
                for (PhoneNumberValid phoneNumberValid : phoneNumberValids) {
                    if (phoneNumber.equals(phoneNumberValid.getPhone())) {
                        view.setTag(phoneNumberValid.getSignature());
                        bus.post(new ValidatePhoneNumberActionEvent(phoneNumberValid));
                        found = true;
                    }
                }

                // Posting null tells listeners that a well-formed number has no known entry.
                if (!found) {
                    bus.post(new ValidatePhoneNumberActionEvent(null));
                }
                retVal = found;
            }
        }

        return retVal;
    }

    /**
     * Turns the editable text into a String, passing null through.
     */
    private String getText(Editable editText_new) {
        return (editText_new != null) ? editText_new.toString() : null;
    }
}
