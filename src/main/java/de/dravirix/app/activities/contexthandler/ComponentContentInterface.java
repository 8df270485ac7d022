package de.dravirix.app.activities.contexthandler;

import android.content.Intent;
import android.view.View;

import de.dravirix.app.bus.OpenBrowserEvent;

/**
 * The context that shows component content, a screen or a tab of one, and what it offers its
 * components.
 */
public interface ComponentContentInterface {

    Intent getIntent();

    boolean isDetailAActivity();

    boolean isDetailBActivity();

    void openBrowserWithUrl(OpenBrowserEvent event);

    /**
     * Signs the user out of the OAuth login.
     */
    void oAuthLogout();

    void toggleKeyboard(boolean show, View view);

    /**
     * Activated, the screen may go to sleep; else it is kept on.
     */
    void toggleSleepMode(boolean activated);

    String getPackageNameLowerCase();
}
