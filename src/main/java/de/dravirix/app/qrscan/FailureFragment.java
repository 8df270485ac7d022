/*
 * Shows the failed-scan screen. It inflates the failure layout and localises its strings. It
 * removes IsSend from the hosting activity's scan status set and offers a button back to the
 * selection screen. The scanned text arrives as the QR_CODE argument and is kept in qrCodeStr, so
 * that a hidden tap gesture can show it in an alert. The hosting activity must implement
 * ActivityCallbackInterface, because onCreateView and onResume cast to it.
 */
package de.dravirix.app.qrscan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.utils.ScanStatus;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.utils.Log;

import java.util.EnumSet;

import javax.inject.Inject;

public class FailureFragment extends CheckInFragment {
    private static final String TAG = FailureFragment.class.getSimpleName();
    /**
     * Counts taps on the error area. It is reset to zero after each alert, so between taps it
     * stays in the range 0 to 4.
     */
    private int clickCounter = 0;

    @Inject
    L10NService l10NService;
    @Inject
    NativeViewBuildService nativeViewBuildService;
    String qrCodeStr;

    /**
     * Injection happens in the constructor, so both services are set before onCreateView or
     * onResume use them.
     */
    public FailureFragment() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_failure, container, false);
        l10NService.replaceResourceStrings(view);

        Button retryButton = view.findViewById(R.id.failure_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(FailureFragment.this)
                        .navigate(R.id.action_FailureFragment_to_SelectionFragment);
            }
        });

        // The set is read, changed and written back through setScanStatus, so the activity gets
        // the updated set either way. Removing IsSend when it is not present leaves the set
        // unchanged.
        EnumSet<ScanStatus> scanStatuses = ((ActivityCallbackInterface)getLifecycleActivity()).getScanStatuses();
        scanStatuses.remove(ScanStatus.IsSend);
        ((ActivityCallbackInterface)getLifecycleActivity()).setScanStatus(scanStatuses);

        // getArguments() must return a bundle here, so the fragment has to be opened with
        // arguments. If the QR_CODE key is missing the value is null, and the log line then shows
        // the text "null".
        qrCodeStr = getArguments().getString("QR_CODE");
        Log.i(TAG, "Barcode '"+ qrCodeStr +"'");
        LinearLayout ll_error = (LinearLayout) view.findViewById(R.id.ll_error);
        ll_error.setOnClickListener(new View.OnClickListener() {

            // every fifth tap on the error area shows the raw barcode
            @Override
            public void onClick(View v) {
                // Trace: taps 1 to 4 only raise the counter. Tap 5 gives 5 % 5 == 0, which shows
                // the alert and resets the counter to 0, so the next alert needs five more taps.
                FailureFragment.this.clickCounter ++;
                if (FailureFragment.this.clickCounter % 5 == 0){
                    nativeViewBuildService.showSimpleAlert(
                            getContext(),
                            "Barcode",
                            qrCodeStr, false);
                    FailureFragment.this.clickCounter = 0;
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // The title is set on every resume rather than once, so it is restored whenever the user
        // comes back to this screen.
        super.onResume();
        ((ActivityCallbackInterface)getLifecycleActivity()).setToolbarTitle(l10NService.getString("ux_checkin_ticketscan_failed_header"));
    }
}
