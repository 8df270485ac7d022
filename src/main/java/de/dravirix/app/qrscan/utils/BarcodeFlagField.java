/*
 * Bit flags that a scanned QR code carries to say which form checks apply. Helpers split a
 * combined long into an EnumSet, map one value back to a constant, sum a set into a long, and test
 * two sets for overlap.
 */
package de.dravirix.app.qrscan.utils;

import java.util.EnumSet;

public enum BarcodeFlagField {

    CheckHealthy        (1),
    CheckEmail          (2),
    CheckPhone          (4),
    CheckName           (8),
    CheckAddress        (16),
    ShowQrCode          (32),

    PhoneSMSValidate    (1073741824),

    Error               (-2147483648);



    private final long flagValue;

    BarcodeFlagField(long flagValue) {
        this.flagValue = flagValue;
    }

    public long getFlagValue() { return flagValue; }

    public static EnumSet<BarcodeFlagField> getStatusFlags(long flagsets) {
        EnumSet<BarcodeFlagField> flagSet = EnumSet.noneOf(BarcodeFlagField.class);
        for (BarcodeFlagField status : EnumSet.allOf(BarcodeFlagField.class))
        {
            // A flag is kept only when all of its bits are present; for example, flagsets 10
            // yields CheckEmail (2) and CheckName (8).
            if ((status.flagValue & flagsets) == status.flagValue) flagSet.add(status);
        }
        return flagSet;
    }

    /**
     * Matches one exact value only, so a combined value such as 10, or any unknown value, returns
     * Error.
     */
    public static BarcodeFlagField fromLong(long substatus)
    {
        BarcodeFlagField error = Error;
        for (BarcodeFlagField status : EnumSet.allOf(BarcodeFlagField.class))
        {
            if (status.flagValue == substatus) return status;
        }
        return error;
    }

    public static long toLong(EnumSet<BarcodeFlagField> flags)
    {
        long value = 0;
        for (BarcodeFlagField status : flags)
        {
            value += status.flagValue;
        }

        return value;
    }


    /**
     * True when any flag of flags2 is in flags1; false when either set is null or flags2 is empty.
     */
    public static boolean contains(EnumSet<BarcodeFlagField> flags1, EnumSet<BarcodeFlagField> flags2)
    {
        boolean iRet = false;

        if (flags1 != null && flags2 != null) {
            for (BarcodeFlagField flag : flags2) {
                if (flags1.contains(flag)) { // contains any check
                    iRet = true;
                    break;
                }
            }
        }

        return iRet;
    }

}
