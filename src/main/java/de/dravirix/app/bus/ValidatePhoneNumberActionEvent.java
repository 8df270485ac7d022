package de.dravirix.app.bus;

import de.dravirix.app.qrscan.db.PhoneNumberValid;

/**
 * Result of looking a phone number up among the numbers validated by TAN: the entry found, or null
 * when the number is not validated.
 */
public class ValidatePhoneNumberActionEvent {

    /**
     * Null is a valid result and means the number is not among the validated ones, so subscribers
     * check for it.
     */
    private final PhoneNumberValid phoneNumberValid;

    public ValidatePhoneNumberActionEvent(PhoneNumberValid phoneNumberValid) {
        this.phoneNumberValid = phoneNumberValid;
    }

    public PhoneNumberValid getPhoneNumberValid() {
        return phoneNumberValid;
    }
}
