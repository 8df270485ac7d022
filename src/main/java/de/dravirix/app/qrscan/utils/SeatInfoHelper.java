/*
 * Builds one readable line from a seat model. Each non-empty part out of entrance, area, row and
 * seat is written as a localised label, a colon and the value, in that order. Any addition text
 * goes after them, and a trailing comma is trimmed. A null model gives an empty string.
 */
package de.dravirix.app.qrscan.utils;

import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.model.SeatInfoModel;
import de.dravirix.app.utils.StringUtil;

public class SeatInfoHelper {
    public static String createSeatInfoStringFromSeatInfoModel(L10NService l10NService, SeatInfoModel seatInfoModel) {
        if (seatInfoModel == null) {
            return "";
        }
        String needed = "";
        String text = l10NService.getString("ux_visitordata_seatinfo_entrance");
        if (StringUtil.isNotEmpty(seatInfoModel.entrance)) {
            needed += text + ": " + seatInfoModel.entrance + ", ";
        }
        text = l10NService.getString("ux_visitordata_seatinfo_area");
        if (StringUtil.isNotEmpty(seatInfoModel.area)) {
            needed += text + ": " + seatInfoModel.area + ", ";
        }
        text = l10NService.getString("ux_visitordata_seatinfo_row");
        if (StringUtil.isNotEmpty(seatInfoModel.row)) {
            needed += text + ": " + seatInfoModel.row + ", ";
        }
        text = l10NService.getString("ux_visitordata_seatinfo_seat");
        if (StringUtil.isNotEmpty(seatInfoModel.singleSeat)) {
            needed += text + ": " + seatInfoModel.singleSeat + ", ";
        }

        // After a labelled part the text ends in ", ", so the addition follows directly. With
        // entrance "3", row "7" and addition "VIP", the result is "<entrance>: 3, <row>: 7, VIP".
        // If no part is set, the addition gets a leading space, as in " VIP".
        if (StringUtil.isNotEmpty(seatInfoModel.addition)) {
            needed += ((needed.endsWith(" ")) ? "" : " ") + seatInfoModel.addition;
        }

        // Only trims when nothing was added after the last labelled part. "<row>: 7, " becomes
        // "<row>: 7".
        if (needed.endsWith(", ")) {
            needed = needed.substring(0, needed.length() - 2);
        }
        return needed;
    }
}
