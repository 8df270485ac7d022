/*
 * Holds one seat's details as public strings. They are filled from posted form parameters, from an
 * Address, or from five values given directly. The class can also tell whether any seat field is
 * set.
 */
package de.dravirix.app.qrscan.model;

import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.utils.StringUtil;

import java.util.Map;

/**
 * Simple business object to store seat information.
 */
public class SeatInfoModel {

    public String ticketNumber;
    public String entrance;
    public String area;
    public String row;
    public String singleSeat;
    public String addition;
    public String seat;

    public SeatInfoModel() {

    }

    /**
     * Each form key is the short field name plus pos, so pos 2 reads seE2, seS2, seR2, seSe2 and
     * seI2, and a missing key yields null. ticketNumber and seat stay null here and in the
     * five-string constructor; only the Address constructor fills them.
     */
    public SeatInfoModel(Map<String, Object> postParams, int pos) {
        entrance          = getStringFromMap(postParams, pos, "seE");
        area              = getStringFromMap(postParams, pos, "seS");
        row               = getStringFromMap(postParams, pos, "seR");
        singleSeat        = getStringFromMap(postParams, pos, "seSe");
        addition          = getStringFromMap(postParams, pos, "seI");
    }

    public SeatInfoModel(Address pAddress) {
        ticketNumber      = pAddress.getTicketBarcode();
        entrance          = pAddress.getEntrance();
        area              = pAddress.getArea();
        row               = pAddress.getRow();
        singleSeat        = pAddress.getSingleSeat();
        addition          = pAddress.getAddition();
        seat              = pAddress.getSeat();
    }

    public SeatInfoModel(String seE, String seS, String seR, String seSe, String seI) {
        entrance          = seE;
        area              = seS;
        row               = seR;
        singleSeat        = seSe;
        addition          = seI;
    }

    /**
     * Checks only the five seat fields, so a model with only ticketNumber or seat set still counts
     * as empty.
     */
    public boolean isEmpty() {
        return StringUtil.isEmpty(entrance) && StringUtil.isEmpty(area) &&
                StringUtil.isEmpty(row) && StringUtil.isEmpty(singleSeat) && StringUtil.isEmpty(addition);
    }

    private String  getStringFromMap(Map<String, Object> postParams, int pos, String pName) {
        // A value that is not a String throws ClassCastException.
        return (String) postParams.get(pName +pos);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SeatInfoModel{");
        sb.append("ticketNumber='").append(ticketNumber).append('\'');
        sb.append(", entrance='").append(entrance).append('\'');
        sb.append(", area='").append(area).append('\'');
        sb.append(", row='").append(row).append('\'');
        sb.append(", singleSeat='").append(singleSeat).append('\'');
        sb.append(", addition='").append(addition).append('\'');
        sb.append(", seat='").append(seat).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
