package de.dravirix.app.qrscan.listItems;

import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;

/**
 * A visitor, pos of count, with the scanned code that says which of its fields are shown; with
 * showQrCode the visitor's data is also shown as a QR code.
 */
public class AddressItem extends AbstractItem {

    private final Address address;
    private final QrBarcodeHelper qrCode;
    private final boolean showQrCode;
    /**
     * pos and count are only stored. Nothing here checks that pos lies within count.
     */
    private final int pos;
    private final int count;

    public AddressItem(Address address, QrBarcodeHelper qrCode, boolean showQrCode, int pos, int count) {
        this.address = address;
        this.qrCode = qrCode;
        this.showQrCode = showQrCode;
        this.pos = pos;
        this.count = count;
    }

    @Override
    public int getType() {
        // Type 1. The other rows use 2 to 6, and 0 belongs to the view holder of types with no
        // layout of their own.
        return 1;
    }

    public Address getAddress() {
        return address;
    }

    public QrBarcodeHelper getQrCode() {
        return qrCode;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }

    public int getPos() {
        return pos;
    }

    public int getCount() {
        return count;
    }
}
