package de.dravirix.app.qrscan.listItems;

import de.dravirix.app.qrscan.utils.QrBarcodeHelper;

/**
 * An upload of the history, with the code it was scanned for.
 */
public class HistoryItem extends AbstractItem {

    private final QrBarcodeHelper qrCode;

    public HistoryItem(QrBarcodeHelper qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public int getType() {
        // Type 6. The item carries only the code, with no result text or time.
        return 6;
    }

    public QrBarcodeHelper getQrCode() {
        return qrCode;
    }
}
