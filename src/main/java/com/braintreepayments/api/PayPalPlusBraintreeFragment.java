package com.braintreepayments.api;

import android.content.Context;
import android.os.Bundle;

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
    private static final String EXTRA_AUTHORIZATION = "com.braintreepayments.api.EXTRA_AUTHORIZATION";

    private Authorization mAuthorization;
    private BraintreeHttpClient mHttpClient;
    private Context mContext;

    public static PayPalPlusBraintreeFragment newInstance(Context context, String authorization)
            throws InvalidArgumentException {
        PayPalPlusBraintreeFragment fragment = new PayPalPlusBraintreeFragment();
        fragment.mAuthorization = Authorization.fromString(authorization);
        fragment.mHttpClient = new BraintreeHttpClient(fragment.mAuthorization);
        // Only the application context is kept, so the fragment never holds on to the caller's
        // activity.
        fragment.mContext = context.getApplicationContext();
        Bundle args = new Bundle();
        // The raw authorization also goes into the arguments. Arguments survive the fragment being
        // recreated, but the fields set above do not.
        args.putString(EXTRA_AUTHORIZATION, authorization);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        // A recreated fragment comes back with null fields, so the authorization and its client
        // are rebuilt here from the saved arguments.
        if (mAuthorization == null && getArguments() != null) {
            try {
                mAuthorization = Authorization.fromString(getArguments().getString(EXTRA_AUTHORIZATION));
                mHttpClient = new BraintreeHttpClient(mAuthorization);
            } catch (InvalidArgumentException ignored) {
                // the authorization was accepted when the fragment was first created
            }
        }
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
