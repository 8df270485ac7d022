package de.dravirix.app.qrscan.listItems;

/**
 * A row of the check-in lists; its type picks the row's layout and view holder.
 */
public abstract class AbstractItem {

    /**
     * Each subclass returns a fixed number, and its view holder passes the same number.
     */
    public abstract int getType();
}
