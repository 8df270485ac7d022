package de.dravirix.app.activities.contexthandler;

import android.content.Intent;
import android.view.View;

import de.dravirix.app.bus.OpenBrowserEvent;
import de.dravirix.app.scripting.Environment;

import io.reactivex.Flowable;

/**
 * The context that shows component content, a screen or a tab of one, and what it offers its
 * components.
 */
public interface ComponentContentInterface {

    /**
     * The extra that carries the request data of rxStartActivityForResult.
     */
    String REQUEST_DATA = "requestData";

    /**
     * Same signature as Activity.getIntent, so an activity fulfils it without code.
     */
    Intent getIntent();

    boolean isDetailAActivity();

    boolean isDetailBActivity();

    void openBrowserWithUrl(OpenBrowserEvent event);

    /**
     * Signs the user out of the OAuth login.
     */
    void oAuthLogout();

    /**
     * Hiding uses the view's window token; showing works only on a view that can take focus.
     */
    void toggleKeyboard(boolean show, View view);

    /**
     * Activated, the screen may go to sleep; else it is kept on.
     */
    void toggleSleepMode(boolean activated);

    /**
     * Lowercased with Locale.ROOT, so the device language does not change it.
     */
    String getPackageNameLowerCase();

    /**
     * Starts the activity of the class named, with the request data as its extra REQUEST_DATA;
     * emits whether it finished with RESULT_OK.
     */
    Flowable<Object> rxStartActivityForResult(Environment environment, String activityName, String requestData);

    /**
     * Shows the loading indicator over the content, or closes it.
     */
    void showLoadingIndicator(boolean show);

    /**
     * Closes the dialog that the content shows (the loading indicator).
     */
    void dismissDialog();
}
