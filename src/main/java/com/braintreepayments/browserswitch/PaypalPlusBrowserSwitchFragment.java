/*
 * Abstract fragment that launches a browser switch through a BrowserSwitchClient and hands the
 * result to the subclass via onBrowserSwitchResult. The return URL scheme is derived in onAttach
 * and the client is built from it in onCreate. Each onResume then asks the client to deliver any
 * pending result to this fragment.
 */
package com.braintreepayments.browserswitch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.dravirix.app.utils.Log;

public abstract class PaypalPlusBrowserSwitchFragment extends Fragment implements BrowserSwitchListener {
    public static boolean DEBUG = false;
    private static final String TAG = PaypalPlusBrowserSwitchFragment.class.getSimpleName();

    private String returnUrlScheme;

   BrowserSwitchClient browserSwitchClient = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreate, so the scheme exists when the client is built; for example,
        // package My_App.example becomes myapp.example.ppp.
        returnUrlScheme = context.getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".ppp";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A client that is already held is kept rather than replaced.
        if (browserSwitchClient != null) {
            Log.w(TAG, "broswerSwichClient exist");
        } else {
            browserSwitchClient = BrowserSwitchClient.newInstance(getReturnUrlScheme());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        browserSwitchClient.deliverResult(this);
    }

    public String getReturnUrlScheme() {
        return returnUrlScheme;
    }

    public void browserSwitch(int requestCode, String url) {
        BrowserSwitchOptions options = new BrowserSwitchOptions()
                .requestCode(requestCode)
                .url(Uri.parse(url));

        browserSwitchClient.start(options, this);
    }

    public void browserSwitch(int requestCode, Intent intent) {
        BrowserSwitchOptions options = new BrowserSwitchOptions()
                .intent(intent)
                .requestCode(requestCode);
        // Only this overload creates the client on demand; the other two rely on onCreate having
        // built it already.
        if (browserSwitchClient == null) {
            Log.w(TAG, " ups der browserSwitchClient is null da mach ich doch mal einen");
            browserSwitchClient = BrowserSwitchClient.newInstance(getReturnUrlScheme());
        }
        browserSwitchClient.start(options, this);
    }

    public void browserSwitch(BrowserSwitchOptions browserSwitchOptions) {
        browserSwitchClient.start(browserSwitchOptions, this);
    }

    @Override
    public abstract void onBrowserSwitchResult(int requestCode, BrowserSwitchResult browserSwitchResult, Uri ppData);
}
