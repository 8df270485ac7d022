/*
 * Shows the check-in start screen, which has three buttons: add address, check scan and event
 * entry. Each button's icon turns green or gray to match the ScanStatus set held by the host
 * activity. On resume, the screen may also move on by itself. If the activity holds a barcode,
 * onResume validates it on an io thread and routes it by prefix to the upload or edit screen. If
 * there is no barcode but in-app addresses exist, it opens the edit screen with a placeholder
 * code. The field subscribe holds that background job, and disposeSub cancels it before the icons
 * are refreshed, before a new job starts, and in onPause.
 */
package de.dravirix.app.qrscan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.AddressDAO;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.qrscan.utils.ScanStatus;
import de.dravirix.app.services.UserAddressService;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;

import javax.inject.Inject;

public class SelectionFragment extends CheckInFragment {
    private static final String TAG = "SelectionFragment";

    @Inject
    L10NService l10NService;

    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;

    @Inject
    BarcodeValidationService barcodeValidationService;

    /**
     * Not injected. It is filled in onCreate from addressDatabaseServiceJ256, so it stays null
     * until then, and that service must already be injected when onCreate runs.
     */
    AddressDAO addressDAO;

    @Inject
    UserAddressService userAddressService;

    /**
     * Handle of the barcode check started in onResume, or null when none is active. Only
     * disposeSub sets it back to null.
     */
    private Disposable subscribe;

    Button addAddressButton;
    ImageView addAddressOkImageView;
    Button checkAddressButton;
    ImageView checkAddressOkImageView;
    /**
     * Snapshot taken from the activity in setProgressIcons. setOkIcon reads it, so it must be
     * assigned before any icon is set.
     */
    EnumSet<ScanStatus> scanStatuses;
    Button entryButton;
    ImageView entryButtonOkImageView;

    @Inject
    public SelectionFragment() {
        // Fills the @Inject fields from the application component as soon as the object exists, so
        // the services are ready by the time onCreate runs.
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressDAO = addressDatabaseServiceJ256.getAddressDAO();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        l10NService.replaceResourceStrings(this.getView());

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself. Localized strings are swapped into the new hierarchy before it is
        // returned.
        View view = inflater.inflate(R.layout.fragment_selection, container, false);
        l10NService.replaceResourceStrings(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the parent manager's back
        // stack, so Back from this screen does not return to an earlier screen.
        getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        addAddressOkImageView = view.findViewById(R.id.selection_icon_ok_1);
        addAddressButton = view.findViewById(R.id.selection_add_address);

        // Placeholder code with the F| prefix, the same prefix onResume routes to the edit screen.
        // The same string is built again in onResume.
        String intialDummyTeilnehmer = "F|"+ BarcodeFlagField.CheckName.getFlagValue()+"|0|12345-5678789|DATENERFASSUNG|4711";
        Bundle dummyBundle = new Bundle();
        dummyBundle.putString("QR_CODE", intialDummyTeilnehmer);
        // Each button passes a bundle with exactly one mode key, and that key's value is its own
        // name.
        dummyBundle.putString("EDIT_MODE", "EDIT_MODE");
        addAddressButton.setOnClickListener(createOnClickListener(R.id.action_SelectionFragment_to_AddressEditFragment, dummyBundle));

        checkAddressOkImageView = view.findViewById(R.id.selection_icon_ok_2);
        checkAddressButton = view.findViewById(R.id.selection_check_scan);

        Bundle bundleCheckMode = new Bundle();
        bundleCheckMode.putString("CHECK_MODE", "CHECK_MODE");
        checkAddressButton.setOnClickListener(createOnClickListener(R.id.action_SelectionFragment_to_ScanFragment, bundleCheckMode));

        entryButtonOkImageView = view.findViewById(R.id.selection_icon_ok_3);
        entryButton = view.findViewById(R.id.selection_event_scan);

        Bundle bundleEntryMode = new Bundle();
        bundleEntryMode.putString("ENTRY_MODE", "ENTRY_MODE");
        entryButton.setOnClickListener(createOnClickListener(R.id.action_SelectionFragment_to_ScanFragment, bundleEntryMode));

        // Runs after all three image views have been found, since setOkIcon writes to them.
        setProgressIcons();
    }

    private void setProgressIcons() {
        // Cancels a running barcode check before the icons are recomputed.
        disposeSub();

        ActivityCallbackInterface activity = (ActivityCallbackInterface) getLifecycleActivity();
        // Throws ClassCastException if the host activity does not implement
        // ActivityCallbackInterface.
        scanStatuses = activity.getScanStatuses();

        // Each icon is tied to one status. For example, with scanStatuses = {HasAddress}, the
        // first icon turns green and the other two gray.
        setOkIcon(addAddressOkImageView, ScanStatus.HasAddress);
        setOkIcon(checkAddressOkImageView, ScanStatus.IsChecked);
        setOkIcon(entryButtonOkImageView, ScanStatus.IsSend);
    }

    private void setOkIcon(ImageView imageView, ScanStatus scanStatus) {
        if (scanStatuses.contains(scanStatus)) {
            imageView.setImageResource(R.drawable.ic_check_round_green);
        } else {
            imageView.setImageResource(R.drawable.ic_check_round_gray);
        }
    }

    private View.OnClickListener createOnClickListener(final int destinationId, final Bundle bundle) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // navigate throws, for example IllegalArgumentException, when the action is
                    // not reachable from the current destination, as after a quick double tap. The
                    // exception is logged instead of propagating.
                    NavHostFragment.findNavController(SelectionFragment.this)
                            .navigate(destinationId, bundle);
                } catch (Exception e) {
                    Log.e(TAG, "navigate to " + destinationId, e);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        final ActivityCallbackInterface activity = (ActivityCallbackInterface) getLifecycleActivity();
        activity.setToolbarTitle(l10NService.getString("ux_checkin_start_page_title"));

        final String barcode = activity.getBarcode();
        // A null or empty barcode skips the check and falls through to the in-app address case.
        if (StringUtil.isNotEmpty(barcode)) {
            // Drops any earlier job so that only one check runs at a time.
            disposeSub();
            this.subscribe = Flowable.create((FlowableEmitter<Boolean> emitter) -> {
                // Skips the work if the subscription was disposed before the io thread started the
                // block. Once past this point, the block runs to its end.
                if (emitter.isCancelled()) {
                    return;
                }

                // Read before checkAndSaveQRcode, so checkAddressFields compares the new code with
                // what the database held before that call.
                final QrBarcodeHelper qrCodeFromDb = barcodeValidationService.getQrCodeFromDb();
                final QrBarcodeHelper qrBarcodeHelper = barcodeValidationService.checkAndSaveQRcode(barcode);

                if (qrBarcodeHelper.isValid()) {
                    final Bundle qrCodeBundle = new Bundle();
                    qrCodeBundle.putString("QR_CODE", barcode);

                    final boolean checkAddressFields = barcodeValidationService.checkAddressFields(qrBarcodeHelper, qrCodeFromDb, false);

                    // A T| code whose address fields pass goes to the upload screen with
                    // NAVIGATE_2_DATA_SEND. A T| code that fails, and any F| code, go to the edit
                    // screen. A valid code with any other prefix only clears the activity's
                    // barcode.
                    if (barcode.startsWith("T|")) {
                        if (checkAddressFields) {
                            qrCodeBundle.putString("NAVIGATE_2_DATA_SEND", "NAVIGATE_2_DATA_SEND");
                            navigateTo(R.id.action_SelectionFragment_to_AddressUploadFragment, qrCodeBundle);
                        } else {
                            navigateTo(R.id.action_SelectionFragment_to_AddressEditFragment, qrCodeBundle);
                        }
                    } else if (barcode.startsWith("F|")) {
                        navigateTo(R.id.action_SelectionFragment_to_AddressEditFragment, qrCodeBundle);
                    } else {
                        activity.clearBarcode();
                    }
                } else {
                    Log.e(TAG, "Barcode invalid '"+barcode+"'");
                }

                // Emits the validity exactly once and then completes. The subscriber only logs the
                // value.
                if (qrBarcodeHelper.isValid()) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Log.androidMainScheduler())
                    .subscribe(
                            (Boolean aBoolean) -> {
                                Log.d(TAG, "Success " + aBoolean);
                            }, (Throwable throwable) -> {
                                // An exception thrown inside the block ends the job here, and the
                                // activity's barcode is cleared.
                                Log.e(TAG, "load addresses", throwable);
                                activity.clearBarcode();
                            });
        } else if (userAddressService.hasInAppAddresses()) {
            // Reached only when there is no barcode. Opens the edit screen with the same
            // placeholder code and EDIT_MODE that the add-address button uses.
            String intialDummyTeilnehmer = "F|"+ BarcodeFlagField.CheckName.getFlagValue()+"|0|12345-5678789|DATENERFASSUNG|4711";
            Bundle dummyBundle = new Bundle();
            dummyBundle.putString("QR_CODE", intialDummyTeilnehmer);
            dummyBundle.putString("EDIT_MODE", "EDIT_MODE");

            navigateTo(R.id.action_SelectionFragment_to_AddressEditFragment, dummyBundle);
        }
    }

    private void navigateTo(final int id, final Bundle bundle) {
        // Posts navigation to the UI thread, since the barcode check calls this from an io thread.
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NavHostFragment.findNavController(SelectionFragment.this)
                        .navigate(id, bundle);
            }
        });
    }

    @Override
    public void onPause() {
        // Disposing before the pause stops the success and error callbacks from running. Work
        // already past the cancellation check in the block still runs to its end.
        disposeSub();
        super.onPause();
    }

    private void disposeSub() {
        // Copies the field to a local, disposes it, then sets the field to null. A second call
        // finds null and does nothing.
        Disposable subscribe1 = this.subscribe;
        if (subscribe1 != null) {
            subscribe1.dispose();
            this.subscribe = null;
        }
    }
}
