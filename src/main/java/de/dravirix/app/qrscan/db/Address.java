/*
 * Maps an address record to the "address" table through ORMLite, taking all its fields and
 * construction logic from AddressBase and adding only a readable dump of its state. Each
 * constructor passes its arguments straight to the matching AddressBase constructor, so any setup
 * they perform lives there.
 */
package de.dravirix.app.qrscan.db;

import com.j256.ormlite.table.DatabaseTable;

import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.EventBarcodeFlagField;

import java.util.Map;

/**
 * The table name must match the `address` name used by the raw ALTER TABLE statements in the
 * database helper's upgrade steps.
 */
@DatabaseTable(tableName = "address")
public class Address extends AddressBase {

    private static final String TAG = "Address";

    public Address() {
    }

    public Address(AddressBase copy) {
        super(copy);
    }

    public Address(long status, long validationFlagsValue) {
        super(status, validationFlagsValue);
    }

    public Address(Map<String, Object> maps, int vid) {
        super(maps, vid);
    }

    /**
     * Calls isValid(false) and decodes both flag fields through the flag helpers on each call, so
     * logging an Address runs that logic rather than only printing stored values.
     */
    @Override
    public String toString() {
        return "Address{" +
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
