/*
 * Parses a scanned check-in code and turns text into a QR bitmap. The parsing constructor splits
 * the raw text on '|' into six parts: send marker, flag mask, event flag mask, and three
 * identifiers. It turns the two masks into enum sets and computes valid from the result. Any parse
 * failure leaves valid false instead of throwing. textToImageEncode is static and separate: it
 * renders any string into a black-and-white QR Bitmap with ZXing. The class is Serializable, so
 * its fields travel with it when passed between components.
 */
package de.dravirix.app.qrscan.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class QrBarcodeHelper implements Serializable {
    private static final String TAG = QrBarcodeHelper.class.getSimpleName();
    /**
     * A code is parsed only when splitting yields exactly this many parts.
     */
    private static final int PARTS_COUNT = 6;

    /**
     * The requested QR matrix size in pixels, for both width and height.
     */
    static int QRcodeWidth = 1300;
    public static int black = 0xFF000000;
    public static int white = 0xFFFFFFFF;

    String blockIdentification;
    boolean valid = false;
    String eventIdentification;
    String rawString;
    EnumSet<BarcodeFlagField> barcodeFlagFields;
    EnumSet<EventBarcodeFlagField> eventBarcodeFlagFields;
    Long flags;
    /**
     * Starts at -1 so that valid stays false unless a non-negative event mask was actually parsed.
     */
    Long eventFlags = -1L;
    boolean send;
    String organizerID;

    /**
     * Placeholder object that is never valid, with a fixed marker as its raw text.
     */
    public QrBarcodeHelper() {
        this.valid = false;
        rawString = "Wrong_Barcode";
    }

    /**
     * Returns the raw scanned text unchanged.
     */
    public String addSMSValidation() {
        return rawString;
    }

    public QrBarcodeHelper(String qrCode) {
        rawString = qrCode;

        try {
            if (StringUtil.isNotEmpty(qrCode)) {
                // expected layout: send|flags|eventFlags|eventIdentification|blockIdentification|organizerID
                String text = qrCode;
                // String.split drops trailing empty strings. So "t|3|0|E|B|" gives 5 parts instead
                // of 6 and is not parsed at all.
                String[] fields = text.split("\\|");

                // Any other part count leaves every parsed field null or at its default and valid
                // false.
                if (fields != null && fields.length == PARTS_COUNT) {
                    try {
                        // Only "f" or "F" mean not sent; any other value, including an empty
                        // string, sets send to true.
                        send = !"f".equals(fields[0]) && !"F".equals(fields[0]);

                        Long flags1 = Long.parseLong(fields[1]);
                        // A negative mask leaves barcodeFlagFields and flags unset.
                        if (flags1 >= 0) {
                            barcodeFlagFields = BarcodeFlagField.getStatusFlags(flags1);
                            flags = flags1;
                        }

                        Long eventFlags1 = Long.parseLong(fields[2]);
                        if (eventFlags1 >= 0) {
                            eventBarcodeFlagFields = EventBarcodeFlagField.getStatusFlags(eventFlags1);
                            eventFlags = eventFlags1;
                        }

                        eventIdentification = fields[3];
                        blockIdentification = fields[4];
                        organizerID = fields[5];

                        // For "t|3|0|E1|B2|O9" this needs a non-empty flag set from 3, eventFlags
                        // 0 (which is at least 0), and three non-empty identifiers. If any check
                        // fails or throws, valid stays false.
                        valid = !barcodeFlagFields.isEmpty()
                                && eventFlags >= 0
                                && StringUtil.isNotEmpty(eventIdentification)
                                && StringUtil.isNotEmpty(blockIdentification)
                                && StringUtil.isNotEmpty(organizerID);
                    } catch (Exception e) {
                        // Parts assigned before the failure stay set, but valid does not.
                        Log.e(TAG, "QrCode int '" + fields[1] + "'", e);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "decode qr code '" + qrCode + "'", e);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public String getRawString() {
        return rawString;
    }

    public boolean isSend() {
        return send;
    }

    public EnumSet<BarcodeFlagField> getBarcodeFlagFields() {
        return barcodeFlagFields;
    }

    public void setBarcodeFlagFields(EnumSet<BarcodeFlagField> barcodeFlagFields) {
        this.barcodeFlagFields = barcodeFlagFields;
    }

    public Long getFlags() {
        return flags;
    }

    public EnumSet<EventBarcodeFlagField> getEventBarcodeFlagFields() {
        return eventBarcodeFlagFields;
    }

    public void setEventBarcodeFlagFields(EnumSet<EventBarcodeFlagField> eventBarcodeFlagFields) {
        this.eventBarcodeFlagFields = eventBarcodeFlagFields;
    }

    public Long getEventFlags() {
        return eventFlags;
    }

    public void setEventFlags(Long eventFlags) {
        this.eventFlags = eventFlags;
    }

    public String getEventIdentification() {
        return eventIdentification;
    }

    public String getBlockIdentification() {
        return blockIdentification;
    }

    public String getOrganizerID() {
        return organizerID;
    }

    /**
     * Returns null if encoding throws. Otherwise each set module becomes opaque black and every
     * other pixel opaque white.
     */
    public static Bitmap textToImageEncode(String Value) {
        BitMatrix bitMatrix;
        try {
            Map<EncodeHintType, Object> hintMap = new HashMap<>();
            // UTF-8 lets non-ASCII text be encoded, and a zero margin leaves no quiet-zone border
            // inside the bitmap.
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hintMap.put(EncodeHintType.MARGIN, 0);
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth,
                    QRcodeWidth, hintMap
            );

        } catch (Exception e) {
            Log.e(TAG, "create barcode", e);
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {
                // Rows are stored one after another, so pixel (x, y) sits at index y * width + x.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        black : white;
            }
        }
        // ARGB_4444 stores 16 bits per pixel, which is enough for two opaque colours.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return bitmap;
    }

    @Override
    public String toString() {
        return "DravirixQrBarcodeHelper{" +
                "valid=" + valid +
                ", rawStr='" + rawString + '\'' +
                ", send=" + send +
                ", barcodeFlagFields=" + barcodeFlagFields +
                ", flags=" + flags +
                ", eventBarcodeFlagFields=" + eventBarcodeFlagFields +
                ", eventFlags=" + eventFlags +
                ", eventIdentification='" + eventIdentification + '\'' +
                ", blockIdentification='" + blockIdentification + '\'' +
                ", organizerID='" + organizerID + '\'' +
                '}';
    }
}
