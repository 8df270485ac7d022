/*
 * ORMLite row holding one raw scanned code string; the id is generated on insert, and only the raw
 * text can be read or set.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The check-in code scanned last.
 */
@DatabaseTable(tableName = "scannedqrcode")
public class ScannedQRcode {

    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    String rawQrCode;

    public String getRawQrCode() {
        return rawQrCode;
    }

    public void setRawQrCode(String rawQrCode) {
        this.rawQrCode = rawQrCode;
    }
}
