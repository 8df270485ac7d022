package de.dravirix.app.qrscan.model;

import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.EventBarcodeFlagField;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.EnumSet;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.collections4.CollectionUtils;

public class VisitorData {

    /**
     * ISO-8601 pattern with a literal Z. The output is UTC only once the time zone has been set to
     * UTC, which the static factory does on this shared instance.
     */
    private static transient DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

//    Email	E-Mail address of checked identity	valid E-Mail address	O
//    PhoneNumber	Phone number of checked identity	Valid phone number	O
//    FirstName	First name of checked identity	String	O
//    LastName	Last name of checked identity	String	O
//    Street	Street of checked identity	String	O
//    Zip	Zipcode of checked identity	String	O
//    City	City of checked identity	String	O
//    CountryCode	2-letter ISO ccode of checked identity	String of 2 characters	O
//    Timestamp	Current timestamp	String (in format yyyy-MM-dd'T'HH:mm:ss.SSS'Z')
//    HealthyCheck	User health status confirmed	Boolean	O
//    VisitorHashCode	Hash code of identity in a 3rd party system	String	O
//    Seat	Seat Details for ZBV Seat	String	O
//    TicketBarcode	Barcode of the printed ticket	String	O
//    DeviceId
    String firstName;
    String lastName;
    String street;
    String zip;
    String city;
    String countryCode;
    String phoneNumber;
    String email;
    String timestamp;
    Boolean healthyCheck;
    String seat;
    String ticketBarcode;
    String visitorHashCode;
    String deviceId;

    //-------------------------------
    // Construction
    //-------------------------------
    public VisitorData() {

    }

    /**
     * Copies every field without filtering. The timestamp comes from the address update date, and
     * that date must not be null for the format call.
     */
    public VisitorData(Address pAddress, String iDeviceId) {
        firstName       = pAddress.getFirstName();
        lastName        = pAddress.getLastName();
        street          = pAddress.getStreet();
        zip             = pAddress.getZip();
        city            = pAddress.getCity();
        countryCode     = pAddress.getCountry();
        phoneNumber     = pAddress.getPhone();
        email           = pAddress.geteMail();
        timestamp       = df.format(pAddress.getUpdateDate());
        healthyCheck    = pAddress.isHealthyCheck();
        seat            = pAddress.getSeat();
        ticketBarcode   = pAddress.getTicketBarcode();
        visitorHashCode = pAddress.getVid();
        deviceId        = iDeviceId;
    }

    /**
     * This is the restricted Visitor Data Object, only containing data consistent with the configuration data.<br>
     * Use this when sending the visitor data to the server.
     *
     * @return a Visitor Data object with only permitted info.
     */
    public static VisitorData instanceWithMandatoryFields(EnumSet<BarcodeFlagField> iCFlags, EnumSet<EventBarcodeFlagField>  iEFlags, Address pAddress, String iDeviceId) {
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        VisitorData lVisitorData = new VisitorData();

        lVisitorData.deviceId        = iDeviceId;
        lVisitorData.firstName       = iCFlags.contains(BarcodeFlagField.CheckName)    ? pAddress.getFirstName()    : null;
        lVisitorData.lastName        = iCFlags.contains(BarcodeFlagField.CheckName)    ? pAddress.getLastName()     : null;
        lVisitorData.street          = iCFlags.contains(BarcodeFlagField.CheckAddress) ? pAddress.getStreet()       : null;
        lVisitorData.zip             = iCFlags.contains(BarcodeFlagField.CheckAddress) ? pAddress.getZip()          : null;
        lVisitorData.city            = iCFlags.contains(BarcodeFlagField.CheckAddress) ? pAddress.getCity()         : null;
        lVisitorData.countryCode     = iCFlags.contains(BarcodeFlagField.CheckAddress) ? pAddress.getCountry()      : null;
        lVisitorData.phoneNumber     = iCFlags.contains(BarcodeFlagField.CheckPhone)   ? pAddress.getPhone()        : null;
        lVisitorData.email           = iCFlags.contains(BarcodeFlagField.CheckEmail)   ? pAddress.geteMail()        : null;
        lVisitorData.timestamp       = df.format(System.currentTimeMillis());
        lVisitorData.healthyCheck    = iCFlags.contains(BarcodeFlagField.CheckHealthy) ? pAddress.isHealthyCheck() : null;
        lVisitorData.seat            = iEFlags.contains(EventBarcodeFlagField.SeatDescriptionMandatory) ? pAddress.getSeat()  : null;
        // The ticket barcode is included when the ticket code is either mandatory or optional.
        lVisitorData.ticketBarcode   = CollectionUtils.containsAny(iEFlags,EnumSet.of(EventBarcodeFlagField.TicketCodeMandatory, EventBarcodeFlagField.TicketCodeOptional)) ? pAddress.getTicketBarcode() : null;
        lVisitorData.visitorHashCode = pAddress.getVid();

        return lVisitorData;

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VisitorData{");
        sb.append("email='").append(email).append('\'');
        sb.append(", phoneNumber='").append(phoneNumber).append('\'');
        sb.append(", firstName='").append(firstName).append('\'');
        sb.append(", lastName='").append(lastName).append('\'');
        sb.append(", street='").append(street).append('\'');
        sb.append(", zip='").append(zip).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", countryCode='").append(countryCode).append('\'');
        sb.append(", healthyCheck=").append(healthyCheck);
        sb.append(", timestamp='").append(timestamp).append('\'');
        sb.append(", visitorHashCode='").append(visitorHashCode).append('\'');
        sb.append(", seat='").append(seat).append('\'');
        sb.append(", ticketBarcode='").append(ticketBarcode).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
