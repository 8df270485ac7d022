/*
 * Bit-flag status of a scan, with helpers that convert between a long mask and a set of values.
 * None (0) appears in the set only when no other flag is set.
 */
package de.dravirix.app.qrscan.utils;

import java.util.EnumSet;

public enum ScanStatus {
    None(0L),
    HasAddress(1L),
    IsChecked(2L),
    IsSend(4L),
    ;
    private final long flagValue;

    ScanStatus(long flagValue) {
        this.flagValue = flagValue;
    }

    public long getFlagValue() {
        return flagValue;
    }

    public static EnumSet<ScanStatus> getStatusFlags(long bitMask) {
        EnumSet<ScanStatus> stts = EnumSet.noneOf(ScanStatus.class);

        for (ScanStatus mask : EnumSet.allOf(ScanStatus.class)) {
            // The None check is needed because 0 & mask always equals 0, so None would otherwise
            // be added for every mask. For a mask of 5, the set is {HasAddress, IsSend}.
            if ((mask.flagValue & bitMask) == mask.flagValue && !mask.equals(None)) {
                stts.add(mask);
            }
        }

        if (stts.isEmpty()) {
            stts.add(None);
        }
        return stts;
    }

    /**
     * An EnumSet holds each value once and the values are distinct powers of two, so the sum
     * equals a bitwise OR. For {HasAddress, IsChecked}, the result is 1 + 2 = 3, and {None} gives
     * 0.
     */
    public static long toLong(EnumSet<ScanStatus> flags) {
        if (flags.isEmpty()) {
            return 0;
        }
        long combinedFlags = 0L;
        for (ScanStatus flag : flags) {
            combinedFlags += flag.getFlagValue();
        }
        return combinedFlags;
    }
}
