package com.braintreepayments.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.internal.BraintreeHttpClient;
import com.braintreepayments.api.models.Authorization;

/**
 * The fragment of a PayPal Plus payment: it holds the payment's authorization, the HTTP client that
 * sends it and the application context, which {@link PayPalPlusConfigurationManager} reads to fetch
 * and cache the payment configuration.
 */
public class PayPalPlusBraintreeFragment extends Fragment {
    private Authorization mAuthorization;
    private BraintreeHttpClient mHttpClient;
    private Context mContext;

    public static PayPalPlusBraintreeFragment newInstance(Context context, String authorization)
            throws InvalidArgumentException {
        PayPalPlusBraintreeFragment fragment = new PayPalPlusBraintreeFragment();
        fragment.mAuthorization = Authorization.fromString(authorization);
        fragment.mHttpClient = new BraintreeHttpClient(fragment.mAuthorization);
        fragment.mContext = context.getApplicationContext();
        return fragment;
    }

    Authorization getAuthorization() {
        return mAuthorization;
    }

    BraintreeHttpClient getHttpClient() {
        return mHttpClient;
    }

    Context getApplicationContext() {
        return mContext;
    }
}
