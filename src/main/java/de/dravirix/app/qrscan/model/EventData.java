/*
 * Captures the organizer id, event id, block and two flag values from a QrBarcodeHelper at
 * construction and renders them in toString. This class never changes the package-private fields
 * afterwards.
 */
package de.dravirix.app.qrscan.model;

import de.dravirix.app.qrscan.utils.QrBarcodeHelper;

public class EventData {

    String organizerIdentifier;
    String eventIdentifier;
    String block;
    long mandatoryFields;
    long eventMandatoryFields;

    //-----------------------
    // Construction
    //-----------------------
    public EventData(QrBarcodeHelper pQRCodeHelper) {
        // The helper is read only once, here, so later changes to it do not reach this object. A
        // null helper throws NullPointerException.
        organizerIdentifier   = pQRCodeHelper.getOrganizerID();
        eventIdentifier       = pQRCodeHelper.getEventIdentification();
        block                 = pQRCodeHelper.getBlockIdentification();
        mandatoryFields       = pQRCodeHelper.getFlags();
        eventMandatoryFields  = pQRCodeHelper.getEventFlags();
    }

    //-------------------------
    // toString
    //-------------------------

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EventData{");

        sb.append("organizerIdentifier='");
        sb.append(organizerIdentifier);
        sb.append('\'');

        sb.append(", eventIdentifier='");
        sb.append(eventIdentifier);
        sb.append('\'');

        sb.append(", block='");
        sb.append(block);
        sb.append('\'');

        // The two flag values print as plain numbers without quotes, unlike the string fields.
        sb.append(", mandatoryFields=");
        sb.append(mandatoryFields);

        sb.append(", eventMandatoryFields=");
        sb.append(eventMandatoryFields);

        sb.append('}');

        return sb.toString();
    }

}
