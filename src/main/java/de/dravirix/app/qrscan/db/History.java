/*
 * Maps one history entry to the "history" table: a creation time, a raw QR code string, a status
 * stored as a long flag value, and the HistoryAddress rows that point back to it. The foreign
 * collection is loaded eagerly with the entry, and getHistoryAddressesAsList refreshes it and
 * copies it into a plain list.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import de.dravirix.app.qrscan.utils.HistoryStatus;
import de.dravirix.app.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "history")
public class History {

    private static final String TAG = History.class.getSimpleName();

    /**
     * Assigned by the database on insert, so it stays 0 until the entry is saved.
     */
    @DatabaseField(generatedId = true)
    protected int id;

    @DatabaseField
    protected Date create_date;

    @DatabaseField
    String rawQrCode;

    @DatabaseField
    long historyStatus;

    /**
     * Eager loading fetches the linked HistoryAddress rows whenever a History is read.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<HistoryAddress> historyAddresses;

    public History() {
        create_date = new Date(System.currentTimeMillis());
        historyStatus = HistoryStatus.None.getFlagValue();
     }

    /**
     * A null state falls back to HistoryStatus.None's flag value.
     */
    public History(HistoryStatus historyState) {
        create_date = new Date(System.currentTimeMillis());
        historyStatus = historyState != null ? historyState.getFlagValue() : HistoryStatus.None.getFlagValue();
     }

    /**
     * Uses the given date instead of the current time; a null date is stored as null.
     */
    public History(Date createDate) {
        this.create_date = createDate;
        historyStatus = HistoryStatus.None.getFlagValue();
     }

    public int getId() {
        return id;
    }

    public String getRawQrCode() {
        return rawQrCode;
    }

    public void setRawQrCode(String rawQrCode) {
        this.rawQrCode = rawQrCode;
    }

    public long getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(long historyStatus) {
        this.historyStatus = historyStatus;
    }

    public void setHistoryAddresses(ForeignCollection<HistoryAddress> historyAddresses) {
        this.historyAddresses = historyAddresses;
    }

    public ForeignCollection<HistoryAddress> getHistoryAddresses() {
        return historyAddresses;
    }

    /**
     * Refreshes the collection from the database before copying so the list reflects current rows;
     * on any error it logs and returns the rows copied so far, and it is empty when the collection
     * is null.
     */
    public List<HistoryAddress> getHistoryAddressesAsList() {
        List<HistoryAddress> histAddrList = new ArrayList<>();
        try {
            if (historyAddresses != null) {
                historyAddresses.refreshCollection();
                for (HistoryAddress histAddrIter : historyAddresses) {
                    histAddrList.add(histAddrIter);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Get HistAddress " + this, e);
        }
        return histAddrList;
    }

    public Date getCreateDate() {
        return create_date;
    }

    @Override
    public String toString() {
        return "History{" +
                "id=" + id +
                ", create_date=" + create_date +
                ", rawQrCode='" + rawQrCode + '\'' +
                ", historyStatus=" + historyStatus +
                ", historyAddresses=" + historyAddresses +
                '}';
    }
}
