/*
 * Bit flags for the scan status of a history entry, convertible between an EnumSet and a long and
 * testable for overlap.
 */
package de.dravirix.app.qrscan.utils;

import java.util.EnumSet;

public enum HistoryStatus {

    None            (1),
    InScan          (2),
    OutScan         (4),

    TransferError   (8);

    private final long flagValue;
    HistoryStatus(long flagValue) {
        this.flagValue = flagValue;
    }

    public long getFlagValue() { return flagValue; }

    public static EnumSet<HistoryStatus> getStatusFlags(long flagsets) {
        EnumSet<HistoryStatus> flagSet = EnumSet.noneOf(HistoryStatus.class);
        for (HistoryStatus status : EnumSet.allOf(HistoryStatus.class))
        {
            // None is bit 1 rather than 0, so it is reported only when that bit is set.
            if ((status.flagValue & flagsets) == status.flagValue) flagSet.add(status);
        }
        return flagSet;
    }

    public static HistoryStatus fromLong(long substatus)
    {
        // The fallback here is None rather than an error constant, so a combined value such as 6
        // (InScan plus OutScan), or 0, returns None.
        HistoryStatus none = None;
        for (HistoryStatus status : EnumSet.allOf(HistoryStatus.class))
        {
            if (status.flagValue == substatus) return status;
        }
        return none;
    }

    public static long toLong(EnumSet<HistoryStatus> flags)
    {
        long value = 0;
        for (HistoryStatus status : flags)
        {
            value += status.flagValue;
        }

        return value;
    }

    /**
     * Returns true at the first flag of flags2 found in flags1; if either set is null the result
     * is false.
     */
    public static boolean contains(EnumSet<HistoryStatus> flags1, EnumSet<HistoryStatus> flags2)
    {
        boolean iRet = false;

        if (flags1 != null && flags2 != null) {
            for (HistoryStatus flag : flags2) {
                if (flags1.contains(flag)) { // contains any check
                    iRet = true;
                    break;
                }
            }
        }

        return iRet;
    }

}
