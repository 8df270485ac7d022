package de.dravirix.app.bus;

import android.content.Intent;

/**
 * The result of the Facebook login screen, as the screen that started it received it.
 */
public class FBLoginResultEvent {

    /**
     * onActivityResult's three arguments unchanged; data can be null when the screen returned
     * none.
     */
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public FBLoginResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
