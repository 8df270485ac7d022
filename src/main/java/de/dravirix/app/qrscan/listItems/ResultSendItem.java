package de.dravirix.app.qrscan.listItems;

/**
 * Head of the upload result: the block of the scanned code, the result text, the time of the
 * upload and whether it went through.
 */
public class ResultSendItem extends AbstractItem {

    private final String identification;
    private final String status;
    /**
     * Already text. The view holder sets it on its time view without formatting.
     */
    private final String lastTime;
    /**
     * True selects the green check icon. This is the opposite sense of ResultCheckItem.failed.
     */
    private final boolean ok;

    public ResultSendItem(String identification, String status, String lastTime, boolean ok) {
        this.identification = identification;
        this.status = status;
        this.lastTime = lastTime;
        this.ok = ok;
    }

    @Override
    public int getType() {
        return 4;
    }

    public String getIdentification() {
        return identification;
    }

    public String getStatus() {
        return status;
    }

    public String getLastTime() {
        return lastTime;
    }

    public boolean isOk() {
        return ok;
    }
}
