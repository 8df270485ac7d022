/*
 * Stores address data in the "historyaddress" table, tied to one History entry through a required
 * foreign key. It takes all address fields from AddressBase and adds only the link to its History
 * and a readable dump.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.EventBarcodeFlagField;

import java.util.Map;

@DatabaseTable(tableName = "historyaddress")
public class HistoryAddress extends AddressBase {

    private static final String TAG = "HistoryAddress";

    /**
     * Cannot be null, so setHistory must be called before the row is created; foreignAutoRefresh
     * loads the full History when the row is read, and the index speeds lookups by history.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true, index = true)
    protected History history;

    public HistoryAddress() {
    }

    public HistoryAddress(long ticketStatus, long entryStatus) {
        super(ticketStatus, entryStatus);
     }

    public HistoryAddress(Map<String, Object> fields, int flags) {
        super(fields, flags);
     }

    /**
     * Builds the entry from an existing Address through the AddressBase copy constructor.
     */
    public HistoryAddress(Address addrBase) {
        super(addrBase);
     }

    public void setHistory(History history) {
        this.history = history;
     }

    /**
     * Matches Address.toString field for field apart from the class label and does not print the
     * linked history.
     */
    @Override
    public String toString() {
        return "HistoryAddress{" +
                "id=" + id +
                ", create_date=" + create_date +
                ", firstAddress='" + firstAddress + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", eMail='" + eMail + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneSignature='" + signature + '\'' +
                ", street='" + street + '\'' +
                ", zip='" + zip + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", ticketBarcode='" + ticketBarcode + '\'' +
                ", seat='" + seat + '\'' +
                ", vid='" + vid + '\'' +
                ", healthyCheck=" + healthyCheck + '\'' +
                ", valid=" + isValid(false) +
                ", flags=" + BarcodeFlagField.getStatusFlags(flags) +
                ", entryFlags=" + EventBarcodeFlagField.getStatusFlags(entryFlags) +
                ", entrance=" + entrance +
                ", area=" + area +
                ", row=" + row +
                ", singleSeat=" + singleSeat +
                ", addition=" + addition +
                ", ticketInfoOnly=" + ticketInfoOnly +
                '}';
    }
}
