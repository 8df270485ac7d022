/*
 * Pairs a database address id with a layout tag and two extra layout values. Two tags are compared
 * by id and layout tag only.
 */
package de.dravirix.app.qrscan.model;

/**
 * Simple Wrapper for DB-Adresses containing further information for layout.
 */
public class AddressTag {

    private static final String TAG = "AddressTag";

    public Integer dbId;
    public String layoutTag;
    public boolean firstAddress;
    public int seatInfoHash;

    //-------------------------------
    // Construction
    //-------------------------------

    public AddressTag(Integer pDBId, String pLayoutTag) {
        dbId                    = pDBId;
        layoutTag               = pLayoutTag;
        firstAddress            = false;
        // Both constructors start seatInfoHash at -1; this one also leaves firstAddress false.
        seatInfoHash            = -1;
    }

    public AddressTag(Integer pDBId, String pLayoutTag, boolean iFirstAddress) {
        dbId        = pDBId;
        layoutTag   = pLayoutTag;
        firstAddress= iFirstAddress;
        seatInfoHash= -1;
    }

    @Override
    public boolean equals(Object iTag) {
        // Two tags are equal only when their layout tags match and their ids are either both null
        // or both non-null and equal; firstAddress and seatInfoHash are ignored. For example,
        // (5,"a") vs (5,"a") is true and (null,"a") vs (null,"a") is true. (5,"a") vs (null,"a")
        // is false either way round. A null layoutTag makes a tag unequal even to itself.
        if ( iTag instanceof AddressTag ) {
            AddressTag lTag = (AddressTag) iTag;
            // Fall 1, DB-ID ist gesetzt
            if (this.dbId != null && this.dbId.equals(lTag.dbId)) {
                if (eqLayoutTag(lTag))
                    return true;
            }

            // Fall 2, DB-ID ist null -> also nur den LayoutTag pruefen
            if ( this.dbId == null ) {
                if ( lTag.dbId == null ) {
                    if (eqLayoutTag(lTag))
                        return true;
                }
            }
        }
        return false;
    }

    private boolean eqLayoutTag(AddressTag iTag) {
        return (layoutTag != null && layoutTag.equals(iTag.layoutTag));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AddressTag{");
        sb.append("dbId=").append(dbId);
        sb.append(", layoutTag='").append(layoutTag).append('\'');
        sb.append(", firstAddress='").append(firstAddress).append('\'');
        sb.append(", seatInfoHash='").append(seatInfoHash).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
