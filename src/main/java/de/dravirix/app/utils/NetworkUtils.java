/*
 * Answers whether the device's active network is connected, asking the context's
 * ConnectivityManager again on each call.
 */
package de.dravirix.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * The device's network state.
 */
public class NetworkUtils {

    private final Context appContext;

    @Inject
    public NetworkUtils(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or a missing active network yields false instead of a
        // null dereference.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
