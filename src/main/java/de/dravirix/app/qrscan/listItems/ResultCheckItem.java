package de.dravirix.app.qrscan.listItems;

/**
 * Head of the check result: the block of the scanned code and the result text.
 */
public class ResultCheckItem extends AbstractItem {

    private final String identification;
    private final String status;
    /**
     * True selects the failed icon. ResultSendItem.ok has the opposite sense, where true means
     * success.
     */
    private final boolean failed;

    public ResultCheckItem(String identification, String status, boolean failed) {
        this.identification = identification;
        this.status = status;
        this.failed = failed;
    }

    @Override
    public int getType() {
        return 2;
    }

    public String getIdentification() {
        return identification;
    }

    public String getStatus() {
        return status;
    }

    public boolean isFailed() {
        return failed;
    }
}
