package de.dravirix.app.qrscan.model;

import de.dravirix.app.qrscan.db.Address;

/**
 * A contact's address offered for the visitor form that addressTag names.
 */
public class SearchableItem {

    private final Address address;
    private final AddressTag addressTag;

    public SearchableItem(Address address, AddressTag addressTag) {
        this.address = address;
        this.addressTag = addressTag;
    }

    public Address getAddress() {
        return address;
    }

    public AddressTag getAddressTag() {
        return addressTag;
    }

    /**
     * The line the contact list shows and searches: first and last name.
     */
    @Override
    public String toString() {
        // A missing first name leaves no leading space. A missing last name leaves the first name
        // with a trailing space. Both missing gives "".
        return (address.getFirstName() == null ? "" : address.getFirstName() + " ")
                + (address.getLastName() == null ? "" : address.getLastName());
    }
}
