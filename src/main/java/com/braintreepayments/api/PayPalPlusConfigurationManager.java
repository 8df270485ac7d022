/*
 * Loads a Configuration for a PayPalPlusBraintreeFragment, using a copy stored in
 * SharedPreferences when it is younger than five minutes and otherwise fetching it over the
 * fragment's HTTP client and storing the result. getConfiguration builds the request URL and looks
 * up the cache under that URL plus the bearer. On a miss it starts the request. cacheConfiguration
 * and getCachedConfiguration derive their keys the same way, so a write by one is found by the
 * other. The static sFetchingConfiguration flag is shared by all callers and is true only while a
 * request started here is outstanding.
 */
package com.braintreepayments.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.HttpResponseCallback;
import com.braintreepayments.api.internal.BraintreeSharedPreferences;
import com.braintreepayments.api.models.Configuration;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

class PayPalPlusConfigurationManager {
    /**
     * Five minutes in milliseconds, 300000; cached entries older than this are treated as absent.
     */
    static final long TTL = TimeUnit.MINUTES.toMillis(5);
    /**
     * Set before each network request and cleared on success, on a parse error and on failure,
     * each time before the listener runs, so callbacks see it as false.
     */
    static boolean sFetchingConfiguration = false;

    private PayPalPlusConfigurationManager() {
    }

    static boolean isFetchingConfiguration() {
        return sFetchingConfiguration;
    }

    static void getConfiguration(final PayPalPlusBraintreeFragment fragment, final ConfigurationListener listener,
                                 final BraintreeResponseListener<Exception> errorListener) {
        // The configVersion=3 query parameter is part of both the request and the cache key, so
        // entries fetched with another value would not match.
        final String configUrl =
                Uri.parse(fragment.getAuthorization().getConfigUrl()).buildUpon()
                        .appendQueryParameter("configVersion", "3")
                        .build()
                        .toString();
        // The key is the URL plus the bearer, so two authorizations with different bearers read
        // different entries; on a hit the listener is called synchronously and no request is made.
        final Configuration configuration =
                getCachedConfiguration(fragment.getApplicationContext(), configUrl + fragment.getAuthorization().getBearer());

        if (configuration != null) {
            listener.onConfigurationFetched(configuration);
        } else {
            sFetchingConfiguration = true;
            fragment.getHttpClient().get(configUrl, new HttpResponseCallback() {
                @Override
                public void success(String responseBody) {
                    try {
                        Configuration configuration = Configuration.fromJson(responseBody);
                        cacheConfiguration(fragment.getApplicationContext(), configUrl + fragment.getAuthorization().getBearer(),
                                configuration);

                        sFetchingConfiguration = false;
                        listener.onConfigurationFetched(configuration);
                    } catch (JSONException e) {
                        sFetchingConfiguration = false;
                        errorListener.onResponse(e);
                    }
                }

                @Override
                public void failure(final Exception exception) {
                    sFetchingConfiguration = false;
                    errorListener.onResponse(exception);
                }
            });
        }
    }

    private static Configuration getCachedConfiguration(Context context, String configUrl) {
        SharedPreferences sharedPreferences = BraintreeSharedPreferences.getSharedPreferences(context);

        String cacheKey = Base64.encodeToString(configUrl.getBytes(), Base64.DEFAULT);
        String timestampKey = cacheKey + "_timestamp";
        // A missing timestamp reads as 0, so the age is huge and the entry counts as expired; for
        // example, an entry stored at T and read at T+360000 ms gives 360000 > 300000, a miss.
        if (System.currentTimeMillis() - sharedPreferences.getLong(timestampKey, 0) > TTL) {
            return null;
        }

        // A stored value that fails to parse also yields null, so the caller falls back to a
        // network fetch.
        try {
            return Configuration.fromJson(sharedPreferences.getString(cacheKey, ""));
        } catch (JSONException e) {
            return null;
        }
    }

    private static void cacheConfiguration(Context context, String configUrl, Configuration configuration) {
        String cacheKey = Base64.encodeToString(configUrl.getBytes(), Base64.DEFAULT);
        String timestampKey = cacheKey + "_timestamp";
        BraintreeSharedPreferences.getSharedPreferences(context)
                .edit()
                .putString(cacheKey, configuration.toJson())
                .putLong(timestampKey, System.currentTimeMillis())
                .apply();
    }
}
