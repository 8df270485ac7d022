/*
 * Bit flags for event ticket and seat requirements, with the same conversions as the barcode
 * flags: a long split into an EnumSet, one exact value mapped to a constant, and a set summed back
 * into a long.
 */
package de.dravirix.app.qrscan.utils;

import java.util.EnumSet;

public enum EventBarcodeFlagField {

    None                        (0),
    SeatDescriptionMandatory    (1),

    TicketCodeOptional          (2),
    TicketCodeMandatory         (4),
    TicketCodeNotVisible        (536870912),

    PhoneSMSValidate            (1073741824),

    Error                       (-2147483648);



    private final long flagValue;

    EventBarcodeFlagField(long flagValue) {
        this.flagValue = flagValue;
    }

    public long getFlagValue() { return flagValue; }

    public static EnumSet<EventBarcodeFlagField> getStatusFlags(long flagsets) {
        EnumSet<EventBarcodeFlagField> flagSet = EnumSet.noneOf(EventBarcodeFlagField.class);
        for (EventBarcodeFlagField status : EnumSet.allOf(EventBarcodeFlagField.class))
        {
            // None has value 0, which passes the bit test for every input, so it is excluded
            // explicitly; flagsets 5 gives SeatDescriptionMandatory and TicketCodeMandatory.
            if ((status.flagValue & flagsets) == status.flagValue && !status.equals(None)) flagSet.add(status);
        }
        return flagSet;
    }

    public static EventBarcodeFlagField fromLong(long substatus)
    {
        EventBarcodeFlagField error = Error;
        for (EventBarcodeFlagField status : EnumSet.allOf(EventBarcodeFlagField.class))
        {
            if (status.flagValue == substatus) return status;
        }
        return error;
    }

    /**
     * An EnumSet holds each constant once and the positive values are distinct bits, so for those
     * the sum equals their bitwise OR; for example, {SeatDescriptionMandatory,
     * TicketCodeMandatory} gives 5.
     */
    public static long toLong(EnumSet<EventBarcodeFlagField> flags)
    {
        long value = 0;
        for (EventBarcodeFlagField status : flags)
        {
            value += status.flagValue;
        }

        return value;
    }

}
