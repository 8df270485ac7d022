/*
 * List row of type 3 that holds only the button's text, fixed when the row is built.
 */
package de.dravirix.app.qrscan.listItems;

/**
 * The button that ends a list.
 */
public class BlueButtonItem extends AbstractItem {

    private final String text;

    public BlueButtonItem(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 3;
    }

    public String getText() {
        return text;
    }
}
