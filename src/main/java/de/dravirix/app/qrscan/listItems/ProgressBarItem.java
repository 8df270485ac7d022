package de.dravirix.app.qrscan.listItems;

/**
 * Stands in a list while its rows load.
 */
public class ProgressBarItem extends AbstractItem {

    @Override
    public int getType() {
        // Type 5, matching ProgressBarViewHolder. The item carries no data.
        return 5;
    }
}
