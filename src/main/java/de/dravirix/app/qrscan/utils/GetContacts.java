/*
 * Imports the phone's contacts as Address records. It walks the ContactsContract contacts cursor,
 * fetches each contact's vCard by lookup key, parses it with ez-vcard, and copies the name, one
 * phone number, one postal address and one email into a new Address. The country list given to the
 * constructor turns vCard country names into codes, defaulting to DE, and German street lines are
 * reordered so the house number follows the street. Any exception is logged and ends the walk, and
 * the addresses collected so far are returned; the cursor is closed in every case.
 */
package de.dravirix.app.qrscan.utils;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.forms.Country;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.AddressType;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Email;
import ezvcard.property.Telephone;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetContacts {

    private static final String TAG = GetContacts.class.getSimpleName();
    private static boolean VERBOSE_DEBUG = false;

    /**
     * Countries whose names are compared, ignoring case, with vCard country fields; the list is
     * read whenever a parsed address has a non-empty country.
     */
    ArrayList<Country> countryItems;

    public GetContacts(ArrayList<Country> countryItems)
    {
        this.countryItems = countryItems;
    }

    public List<Address> getContactsFromPhone(ContentResolver contentResolver) {

        List<Address> addresses = new ArrayList<>();
        Cursor cur = null;

        try
        {
            // A null projection returns every column, including the LOOKUP_KEY that
            // getVcardAsString reads.
            cur = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            if (cur != null) cur.moveToPosition(0);
            if (cur != null && cur.getCount() > 0)
            {
                cur.moveToFirst();
                for (int i = 0; i < cur.getCount(); i++)
                {
                    // The vCard is read from the current row before moveToNext, so a continue for
                    // an empty or unparsable contact still advances the cursor.
                    String vcard = getVcardAsString(contentResolver, cur);
                    cur.moveToNext();

                    if (StringUtil.isEmpty(vcard)) continue;

                    // parse with ez-vcard, only the first vcard is used
                    VCard vcardresult = Ezvcard.parse(vcard).first();
                    if (vcardresult == null) continue;

                    // Contact
                    Address address = new Address();

                    if (vcardresult.getStructuredName() != null) {
                        address.setLastName(vcardresult.getStructuredName().getFamily());
                        address.setFirstName(vcardresult.getStructuredName().getGiven());
                    }

                    List<Telephone> telephones = vcardresult.getTelephoneNumbers();
                    if (telephones != null) {
                        String pNumber_Work = null;
                        String pNumber_Home = null;
                        String pNumber_Mobile = null;
                        String pNumber_Other = null;
                        String pNumber = null;

                        for (Telephone telephone : telephones) {
                            // Numbers without any type parameter are ignored, and a number with
                            // several types is visited once per type.
                            if (!telephone.getTypes().isEmpty()) {
                                for (TelephoneType type : telephone.getTypes()) {
                                    if (TelephoneType.CELL.equals(type) && StringUtil.isNotEmpty(telephone.getText())) {
                                        pNumber_Mobile = telephone.getText();
                                    } else if (TelephoneType.WORK.equals(type) && StringUtil.isNotEmpty(telephone.getText())) {
                                        pNumber_Work = telephone.getText();
                                    } else if (TelephoneType.HOME.equals(type) && StringUtil.isNotEmpty(telephone.getText())) {
                                        pNumber_Home = telephone.getText();
                                    } else {
                                        // Every other type, and a CELL, WORK or HOME entry with
                                        // empty text, is stored as the other number; a later
                                        // number overwrites an earlier one of the same kind.
                                        pNumber_Other = telephone.getText();
                                    }
                                }
                            }
                        }
                        // The preference is mobile, then home, then other, then work, and the
                        // phone stays null when no typed number exists; for example, home plus
                        // work numbers give the home number.
                        if (pNumber_Mobile != null) {
                            pNumber = pNumber_Mobile;
                        } else if (pNumber_Home != null) {
                            pNumber = pNumber_Home;
                        } else if (pNumber_Other != null) {
                            pNumber = pNumber_Other;
                        } else {
                            pNumber = pNumber_Work;
                        }
                        address.setPhone(pNumber);
                    }

                    List<ezvcard.property.Address> sAddresses = vcardresult.getAddresses();
                    if (sAddresses != null && sAddresses.size() > 0) {
                        int iAddress = 0;
                        // Index 0 is the fallback; the break only ends the type loop for the
                        // current address, and the outer loop keeps scanning.
                        int iUseAddress = 0;
                        // use the last address typed HOME, otherwise the first one
                        for (ezvcard.property.Address sAdr : sAddresses) {

                            Iterator<AddressType> iterA = sAdr.getTypes().iterator();
                            while (iterA.hasNext()) {
                                AddressType addrType = iterA.next();
                                if (AddressType.HOME.equals(addrType)) {
                                    iUseAddress = iAddress;
                                    break;
                                }
                            }
                            ++iAddress;
                        }

                        ezvcard.property.Address useAddress = sAddresses.get(iUseAddress);

                        // The country is mapped first because the street reordering depends on the
                        // resulting code.
                        String sCountry = mapCountryCode(useAddress.getCountry());
                        address.setCountry(sCountry);

                        String sStreet = switchNumberStreet4Germany(useAddress.getStreetAddress(), sCountry);
                        address.setStreet(sStreet);

                        String sZip = useAddress.getPostalCode();
                        address.setZip(sZip);

                        String sCity = useAddress.getLocality();
                        address.setCity(sCity);

                    }

                    List<Email> sEmails = vcardresult.getEmails();
                    if (sEmails != null && !sEmails.isEmpty()) {
                        String mailHome = null, mailWork = null, mail = null;

                        // List all Emails
                        Iterator<Email> iter = sEmails.iterator();
                        while (iter.hasNext()) {
                            Email email = iter.next();

                            // Only HOME and WORK emails are collected, each later one replacing
                            // the earlier one of its type; a contact whose emails have neither
                            // type gets a null email.
                            Iterator<EmailType> iterT = email.getTypes().iterator();
                            while (iterT.hasNext()) {
                                EmailType mailType = iterT.next();
                                if (EmailType.HOME.equals(mailType)) {
                                    mailHome = email.getValue();
                                } else if (EmailType.WORK.equals(mailType)) {
                                    mailWork = email.getValue();
                                }
                            }
                        }

                        // Select first match HOME, WORK
                        if (mailHome != null) {
                            mail = mailHome;
                        } else if (mailWork != null) {
                            mail = mailWork;
                        }

                        address.seteMail(mail);
                    }

                    // add all
                    addresses.add(address);
                }
            }
        }
        catch(Exception e)
        {
            Log.e(TAG, "Read vCard", e);
        }
        finally {
            if (cur != null) cur.close();
        }

        return addresses;
    }

    /**
     * Moves a leading house number to the end for German addresses. The trimmed street is split on
     * whitespace; if there are at least two tokens and the first starts with a digit, the rest are
     * joined with single spaces and the number is appended, so "12 Hauptstraße" becomes
     * "Hauptstraße 12". Empty input, another country, a single token or a non-digit start returns
     * the input unchanged.
     */
    String switchNumberStreet4Germany(String sStreet, String sCountry)
    {
        String sRet = sStreet;
        if (StringUtil.isEmpty(sStreet) || StringUtil.isEmpty(sCountry)) return sRet;

        if (!"DE".equals(sCountry)) return sRet;

        sStreet = sStreet.trim();
        String[] sAddress = sStreet.split("[\\s]+");

        if (sAddress.length > 1)
        {
            String sNumber = sAddress[0];
            if (Character.isDigit(sNumber.charAt(0)))
            {
                sRet = "";
                for (int i = 1; i < sAddress.length; ++i)
                {
                    sRet += sAddress[i] + " ";
                }
                sRet += sNumber;
            }
        }
        return sRet;
    }

    /**
     * Trims and lowercases the vCard country and returns the code of the first list item whose
     * name matches ignoring case, so " germany " and "Germany" find the same item; blank or
     * unmatched names give DE.
     */
    private String mapCountryCode(String country)
    {
        if (StringUtil.isEmpty(country)) return "DE";

        country = country.trim();
        country = country.toLowerCase();
        for (Country item : countryItems )
        {
            if (country.equals(item.getCountry().toLowerCase())) return item.getCode();
        }
        return "DE";
    }


    /**
     * Builds the contact's vCard URI from its lookup key and reads the whole stream in 4096-byte
     * chunks. Any failure, including a null descriptor, yields an empty string, which the caller
     * skips.
     */
    private String getVcardAsString(ContentResolver resolver, Cursor mCursor) {

        String lookupKey = mCursor.getString(mCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
        Uri uri = ContactsContract.Contacts.CONTENT_VCARD_URI;
        Uri vcarduri = Uri.withAppendedPath(uri, lookupKey);
        AssetFileDescriptor fd = null;

        String vcard = "";
        try {
            fd = resolver.openAssetFileDescriptor(vcarduri, "r");
            FileInputStream fis = fd.createInputStream();

            // The stream is read until its end.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = fis.read(buf)) != -1) bos.write(buf, 0, n);
            // Decoded with the platform default charset, as the String(byte[]) constructor does.
            vcard = new String(bos.toByteArray());

        } catch (Exception e) {
            vcard = "";
        }
        finally {

            // Closes only the descriptor; a failure to close is logged and leaves the returned
            // text unchanged.
            if (fd != null) {
                try
                {
                    fd.close();
                }
                catch(Exception e)
                {
                    Log.e(TAG, "close vcard", e);
                }
            }
        }

        return vcard;

    }

}
