/*
 * ORMLite-mapped visitor address: each annotated field is a column, and the generated id is the
 * row key. An instance comes from one of four constructors: an empty one stamped with the current
 * time, a copy of another address, the pair of check masks, or visitor i of an in-app link's
 * parameter map. isValid decodes the two masks into enum sets and tests the fields against them.
 * addressAsMapWithOutVid reads the same checks from a QrBarcodeHelper to pick which fields go back
 * out under the link's keys.
 */
package de.dravirix.app.qrscan.db;

import android.util.Patterns;

import com.j256.ormlite.field.DatabaseField;

import de.dravirix.app.qrscan.model.AddressTag;
import de.dravirix.app.qrscan.model.SeatInfoModel;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.EventBarcodeFlagField;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.utils.StringUtil;

import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The columns of a visitor's address, shared by the address table and its history snapshots.
 * flags holds the checks the scanned code asks for (BarcodeFlagField), entryFlags those of the
 * event (EventBarcodeFlagField).
 */
public abstract class AddressBase {

    /**
     * ORMLite fills this on insert. It is 0 until the row is saved, and the copy constructor
     * leaves it at 0.
     */
    @DatabaseField(generatedId = true)
    protected int id;
    /**
     * The column name follows the field name, so renaming create_date or updateDate renames its
     * column.
     */
    @DatabaseField
    protected Date create_date;
    /**
     * Starts as the very Date object of create_date; only setUpdateDate replaces it later.
     */
    @DatabaseField
    protected Date updateDate;
    /**
     * Not set by the empty, mask or map constructors, so it stays false there; only the copy and
     * the setter change it.
     */
    @DatabaseField(columnName = "firstAddress", canBeNull = false)
    protected boolean firstAddress;
    @DatabaseField
    protected String firstName;
    @DatabaseField
    protected String lastName;
    @DatabaseField
    protected String eMail;
    @DatabaseField
    protected String phone;
    /**
     * The phone's signature. It is read and written through getPhoneSignature and
     * setPhoneSignature.
     */
    @DatabaseField
    protected String signature;
    @DatabaseField
    protected String street;
    @DatabaseField
    protected String zip;
    @DatabaseField
    protected String city;
    @DatabaseField
    protected String country;
    @DatabaseField
    protected String ticketBarcode;
    @DatabaseField
    protected String seat;
    /**
     * Left out of dataEquals and of addressAsMapWithOutVid; only addressAsMapWithVID sends it.
     */
    @DatabaseField
    protected String vid;
    /**
     * Must be true when the code carries CheckHealthy, or isValid fails.
     */
    @DatabaseField
    protected boolean healthyCheck;
    /**
     * Bit mask of the scanned code's checks, turned into a BarcodeFlagField set by getStatusFlags
     * in isValid.
     */
    @DatabaseField
    protected long flags;
    /**
     * Bit mask of the event's rules, turned into an EventBarcodeFlagField set in isValid.
     */
    @DatabaseField
    protected long entryFlags;
    /**
     * entrance through addition are the seat's parts; they come in from a SeatInfoModel and go
     * back out together through getSeatInfoModel.
     */
    @DatabaseField
    protected String entrance;
    @DatabaseField
    protected String area;
    @DatabaseField
    protected String row;
    @DatabaseField
    protected String singleSeat;
    @DatabaseField
    protected String addition;
    /**
     * Only the map constructor and the copy set this, and this class has no setter for it.
     */
    @DatabaseField
    protected boolean ticketInfoOnly;
    /**
     * The address form that shows this address; not stored.
     */
    protected transient AddressTag addressTag;

    /**
     * One Date serves both fields, so until setUpdateDate is called they are the same object.
     */
    public AddressBase() {
        create_date = new Date();
        updateDate = create_date;
    }

    /**
     * Copies every value but the row id, so the copy is saved as a row of its own.
     */
    public AddressBase(AddressBase copy) {
        // The Date objects are shared with the source, not cloned. Leaving id at 0 lets ORMLite
        // generate a new row, and the transient addressTag is not carried over.
        create_date = copy.create_date;
        updateDate = copy.updateDate;
        firstAddress = copy.firstAddress;
        firstName = copy.firstName;
        lastName = copy.lastName;
        eMail = copy.eMail;
        phone = copy.phone;
        signature = copy.signature;
        street = copy.street;
        zip = copy.zip;
        city = copy.city;
        country = copy.country;
        ticketBarcode = copy.ticketBarcode;
        seat = copy.seat;
        vid = copy.vid;
        healthyCheck = copy.healthyCheck;
        flags = copy.flags;
        entryFlags = copy.entryFlags;
        entrance = copy.entrance;
        area = copy.area;
        row = copy.row;
        singleSeat = copy.singleSeat;
        addition = copy.addition;
        ticketInfoOnly = copy.ticketInfoOnly;
    }

    public AddressBase(long flags, long entryFlags) {
        // Runs first, so the dates are stamped before the masks are set.
        this();
        this.flags = flags;
        this.entryFlags = entryFlags;
    }

    /**
     * Visitor i (1 to 10) of an in-app link: first and last name "n{i}" (the last word is the last
     * name), e-mail "em{i}", phone "ph{i}" with its signature "sig{i}", street "st{i}", zip "zi{i}",
     * city "ci{i}", country "co{i}", ticket barcode "ti{i}", seat "se{i}" and the seat parts read by
     * SeatInfoModel. A visitor without a name carries ticket information only.
     */
    public AddressBase(Map<String, Object> params, int i) {
        // Stamps both dates before any parameter is read.
        this();
        // Each key is cast to String, so a value of another type under these keys throws
        // ClassCastException.
        String name = (String) params.get("n" + i);
        if (StringUtil.isNotEmpty(name)) {
            // The split is at the last space of the trimmed name. "Anna Maria Berg" has it at
            // index 10, giving firstName "Anna Maria" and lastName "Berg". "Berg" alone has none
            // (-1), so it all goes to firstName and lastName stays null.
            int split = name.trim().lastIndexOf(' ');
            firstName = split > 0 ? name.trim().substring(0, split) : name.trim();
            lastName = split > 0 ? name.trim().substring(split + 1) : null;
        }
        ticketInfoOnly = StringUtil.isEmpty(name);
        // Read even for a nameless visitor, so its ticket and seat still come through.
        eMail = (String) params.get("em" + i);
        phone = (String) params.get("ph" + i);
        signature = (String) params.get("sig" + i);
        street = (String) params.get("st" + i);
        zip = (String) params.get("zi" + i);
        city = (String) params.get("ci" + i);
        country = (String) params.get("co" + i);
        ticketBarcode = (String) params.get("ti" + i);
        seat = (String) params.get("se" + i);
        // SeatInfoModel reads visitor i's seat parts from the same map; its five fields are copied
        // into the columns.
        SeatInfoModel seatInfo = new SeatInfoModel(params, i);
        entrance = seatInfo.entrance;
        area = seatInfo.area;
        row = seatInfo.row;
        singleSeat = seatInfo.singleSeat;
        addition = seatInfo.addition;
    }

    /**
     * Whether the address holds what the scanned code and the event require. In edit mode (stored
     * addresses, no code) any value goes, but an e-mail must be one.
     */
    public boolean isValid(boolean editMode) {
        // In edit mode both sets are empty, so every check driven by flags or entryFlags passes.
        EnumSet<BarcodeFlagField> checks = editMode ? EnumSet.noneOf(BarcodeFlagField.class) : BarcodeFlagField.getStatusFlags(flags);
        EnumSet<EventBarcodeFlagField> event = editMode ? EnumSet.noneOf(EventBarcodeFlagField.class) : EventBarcodeFlagField.getStatusFlags(entryFlags);
        // Worked out once and used by both e-mail branches below.
        boolean emailValid = StringUtil.isNotEmpty(eMail) && Patterns.EMAIL_ADDRESS.matcher(eMail).matches();
        return !(checks.contains(BarcodeFlagField.CheckName) && (StringUtil.isEmpty(firstName) || StringUtil.isEmpty(lastName)))
                && !(checks.contains(BarcodeFlagField.CheckAddress) && (StringUtil.isEmpty(street) || StringUtil.isEmpty(zip) || StringUtil.isEmpty(city)))
                && !(checks.contains(BarcodeFlagField.CheckPhone) && StringUtil.isEmpty(phone))
                && (editMode ? StringUtil.isEmpty(eMail) || emailValid : !checks.contains(BarcodeFlagField.CheckEmail) || emailValid)
                && !(event.contains(EventBarcodeFlagField.TicketCodeMandatory) && StringUtil.isEmpty(ticketBarcode))
                && !(event.contains(EventBarcodeFlagField.SeatDescriptionMandatory) && StringUtil.isEmpty(seat))
                && !(checks.contains(BarcodeFlagField.CheckHealthy) && !healthyCheck);
    }

    /**
     * True when none of the visitor's own fields (name, e-mail, phone, street, zip, city) is
     * filled.
     */
    public boolean isEmpty() {
        // Country, signature, ticket and seat are not looked at, so an address holding only a
        // ticket barcode counts as empty.
        return StringUtil.isEmpty(firstName) && StringUtil.isEmpty(lastName) && StringUtil.isEmpty(eMail)
                && StringUtil.isEmpty(phone) && StringUtil.isEmpty(street) && StringUtil.isEmpty(zip) && StringUtil.isEmpty(city);
    }

    /**
     * True when one of the visitor's own fields (name, e-mail, phone, street, zip, city) is empty.
     */
    public boolean isOneFieldEmpty() {
        // False only when all seven are filled; country is not needed.
        return StringUtil.isEmpty(firstName) || StringUtil.isEmpty(lastName) || StringUtil.isEmpty(eMail)
                || StringUtil.isEmpty(phone) || StringUtil.isEmpty(street) || StringUtil.isEmpty(zip) || StringUtil.isEmpty(city);
    }

    /**
     * Whether the other address holds the same visitor data (the row, dates, flags and vid aside).
     */
    public boolean dataEquals(AddressBase other) {
        // Signature and ticketInfoOnly are not compared either, so the same visitor with a new
        // phone signature still counts as equal.
        return other != null && firstAddress == other.firstAddress && healthyCheck == other.healthyCheck
                && Objects.equals(firstName, other.firstName) && Objects.equals(lastName, other.lastName)
                && Objects.equals(eMail, other.eMail) && Objects.equals(phone, other.phone)
                && Objects.equals(street, other.street) && Objects.equals(zip, other.zip)
                && Objects.equals(city, other.city) && Objects.equals(country, other.country)
                && Objects.equals(ticketBarcode, other.ticketBarcode) && Objects.equals(seat, other.seat)
                && Objects.equals(entrance, other.entrance) && Objects.equals(area, other.area)
                && Objects.equals(row, other.row) && Objects.equals(singleSeat, other.singleSeat)
                && Objects.equals(addition, other.addition);
    }

    /**
     * The visitor data that the scanned code asks for, under the keys of the in-app link: name "n",
     * e-mail "em", phone "ph", street "st", zip "zi", city "ci", country "co", health check "hc",
     * ticket barcode "ti" and seat "se".
     */
    public Map<String, Object> addressAsMapWithOutVid(QrBarcodeHelper qrCode) {
        // A null set from the helper is read as no checks, so with both sets null the map comes
        // back empty.
        EnumSet<BarcodeFlagField> checks = qrCode.getBarcodeFlagFields() != null ? qrCode.getBarcodeFlagFields() : EnumSet.noneOf(BarcodeFlagField.class);
        EnumSet<EventBarcodeFlagField> event = qrCode.getEventBarcodeFlagFields() != null ? qrCode.getEventBarcodeFlagFields() : EnumSet.noneOf(EventBarcodeFlagField.class);
        // LinkedHashMap keeps the order of the puts, with "n" first and "se" last.
        Map<String, Object> map = new LinkedHashMap<>();
        if (checks.contains(BarcodeFlagField.CheckName)) {
            // Both names go into one "n" value with a single space between them, the reverse of
            // the split in the map constructor.
            map.put("n", StringUtil.notNull(firstName) + " " + StringUtil.notNull(lastName));
        }
        if (checks.contains(BarcodeFlagField.CheckEmail)) {
            map.put("em", eMail);
        }
        if (checks.contains(BarcodeFlagField.CheckPhone)) {
            map.put("ph", phone);
        }
        if (checks.contains(BarcodeFlagField.CheckAddress)) {
            // The four address keys go out together, country included, though isValid never
            // requires it.
            map.put("st", street);
            map.put("zi", zip);
            map.put("ci", city);
            map.put("co", country);
        }
        if (checks.contains(BarcodeFlagField.CheckHealthy)) {
            // Put as a Boolean, not as text, which is why the map's values are Object.
            map.put("hc", healthyCheck);
        }
        // The ticket goes out when it is mandatory or optional, but the seat below only when
        // mandatory.
        if (event.contains(EventBarcodeFlagField.TicketCodeMandatory) || event.contains(EventBarcodeFlagField.TicketCodeOptional)) {
            map.put("ti", ticketBarcode);
        }
        if (event.contains(EventBarcodeFlagField.SeatDescriptionMandatory)) {
            map.put("se", seat);
        }
        return map;
    }

    /**
     * addressAsMapWithOutVid with the visitor's id "vid".
     */
    public Map<String, Object> addressAsMapWithVID(QrBarcodeHelper qrCode) {
        Map<String, Object> map = addressAsMapWithOutVid(qrCode);
        // Put last and even when vid is null, since LinkedHashMap takes null values.
        map.put("vid", vid);
        return map;
    }

    public SeatInfoModel getSeatInfoModel() {
        // A new model on each call, built from the five seat columns; changing it does not change
        // this address.
        return new SeatInfoModel(entrance, area, row, singleSeat, addition);
    }

    public int getId() {
        // 0 until ORMLite has inserted the row.
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        // The only way updateDate changes after construction; no method here sets it by itself.
        this.updateDate = updateDate;
    }

    public boolean isFirstAddress() {
        return firstAddress;
    }

    public void setFirstAddress(boolean firstAddress) {
        this.firstAddress = firstAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneSignature() {
        return signature;
    }

    public void setPhoneSignature(String signature) {
        this.signature = signature;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTicketBarcode() {
        return ticketBarcode;
    }

    public void setTicketBarcode(String ticketBarcode) {
        this.ticketBarcode = ticketBarcode;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isHealthyCheck() {
        return healthyCheck;
    }

    public void setHealthyCheck(boolean healthyCheck) {
        this.healthyCheck = healthyCheck;
    }

    public long getFlags() {
        return flags;
    }

    /**
     * isValid uses the new mask from its next call on.
     */
    public void setFlags(long flags) {
        this.flags = flags;
    }

    public long getEntryFlags() {
        return entryFlags;
    }

    public void setEntryFlags(long entryFlags) {
        this.entryFlags = entryFlags;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getSingleSeat() {
        return singleSeat;
    }

    public void setSingleSeat(String singleSeat) {
        this.singleSeat = singleSeat;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public boolean isTicketInfoOnly() {
        return ticketInfoOnly;
    }

    /**
     * Has no column, so an address loaded from the table has it null until it is set.
     */
    public AddressTag getAddressTag() {
        return addressTag;
    }

    public void setAddressTag(AddressTag addressTag) {
        this.addressTag = addressTag;
    }
}
