package de.dravirix.app.qrscan;

import de.dravirix.app.qrscan.utils.ScanStatus;

import java.util.EnumSet;

/**
 * What the check-in screens ask of the activity that hosts them: its toolbar title, the scan
 * status, the time of the last upload, a barcode handed in and the plain back step.
 */
public interface ActivityCallbackInterface {

    void setToolbarTitle(String aToolbarTitle);

    EnumSet<ScanStatus> getScanStatuses();

    /**
     * Sets the statuses as one EnumSet, so several can hold at once; getScanStatuses reads them
     * back.
     */
    void setScanStatus(EnumSet<ScanStatus> aScanStatus);

    void setLastTransmissionDate();

    void resetLastTransmissionDate();

    String getBarcode();

    void clearBarcode();

    void doSuperOnBackPressed();
}
