/*
 * Shows the result of a check-in: a list built from the last scanned QR code and all stored
 * addresses, followed by a button that navigates to SelectionFragment. The constructor injects
 * services and fetches the address DAO. onCreateView reads the last QR code, starts an RxJava
 * query for all addresses on the io scheduler and installs an empty adapter. Each emission is
 * delivered on the main scheduler and rebuilds the whole list through addAddress2View. A query
 * error opens an alert that onPause dismisses, and onStop disposes the subscription.
 */
package de.dravirix.app.qrscan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.db.AddressDAO;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.AddressItem;
import de.dravirix.app.qrscan.listItems.BlueButtonItem;
import de.dravirix.app.qrscan.listItems.ResultCheckItem;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.utils.Log;

import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddressResultFragment extends CheckInFragment implements OnListFragmentInteractionListener {

    /**
     * Set to this fragment in onAttach and cleared in onDetach; onCreateView runs after onAttach,
     * so the adapter receives this fragment as its listener.
     */
    private OnListFragmentInteractionListener mListener;

    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;
    private AddressDAO addressDAO;
    private List<Address> addresses;
    QrBarcodeHelper qrCode;
    private AddressResultRecyclerViewAdapter adapter;
    AlertDialog alertDialog;

    @Inject
    L10NService l10NService;

    @Inject
    NativeViewBuildService nativeViewBuildService;

    private static final String TAG = AddressResultFragment.class.getSimpleName();

    private Disposable subscribe;

    public AddressResultFragment() {
        Injector.INSTANCE.getApplicationComponent()
                .inject(this);

        try {
            // Injection has just run, so the database service is set. If getting the DAO throws,
            // addressDAO stays null, and the query in onCreateView then fails inside its try
            // block, where the error is only logged.
            addressDAO = addressDatabaseServiceJ256.getAddressDAO();
        } catch (Exception e) {
            Log.w(TAG, "count addresses");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_result_list, container, false);

        l10NService.replaceResourceStrings(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.address_result_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        addresses = new ArrayList<>();

        try {
            // Only the most recent scanned record is used, and every address item is rendered
            // against this one QR code.
            String qrCodeString = addressDatabaseServiceJ256.getScannedQRcodeDAO().getLastRecordSet().getRawQrCode();
            qrCode = new QrBarcodeHelper(qrCodeString);

            // adapter is assigned only after this subscription is made, so addAddress2View depends
            // on results arriving after onCreateView has finished.
            subscribe = addressDAO.getAllAddressesRx()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Log.androidMainScheduler())
                    .subscribe((List<Address> addresses) -> {
                                this.addresses = addresses;
                                addAddress2View();
                            },
                            throwable -> {
                                Log.e(TAG, "upload addresses", throwable);
                                showErrorDialog(l10NService.getString("ux_servererror_unknown_error"));
                            });
        } catch (Exception e) {
            Log.e(TAG, "queryForAll ", e);
        }

        adapter = new AddressResultRecyclerViewAdapter(new ArrayList<AbstractItem>(), mListener);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Rebuilds the full list on every emission: one check item, then one AddressItem per address
     * carrying its 1-based position and the total, then the button. For two addresses this gives
     * four items, with the addresses numbered 1 of 2 and 2 of 2.
     */
    private void addAddress2View() {
        List<AbstractItem> viewData = new ArrayList<>();

        String identification = qrCode.getBlockIdentification();
        viewData.add(new ResultCheckItem(identification, l10NService.getString("ux_checkin_data_datacheck_data_ok"), false));

        int addressesSize = addresses.size();
        int addressCounter = 0;
        for (Address address : addresses) {
            addressCounter++;
            viewData.add(new AddressItem(address, qrCode, false, addressCounter, addressesSize));
        }

        viewData.add(new BlueButtonItem(l10NService.getString("ux_checkin_data_datacheck_button_ok")));

        adapter.updateDataSet(viewData, false);

        ActivityCallbackInterface activityCallbackInterface = (ActivityCallbackInterface) getLifecycleActivity();
        activityCallbackInterface.setToolbarTitle(l10NService.getString("ux_checkin_data_datacheck_headline"));

        // Runs on each emission, so the host's last transmission date is reset every time the
        // address list is redrawn.
        activityCallbackInterface.resetLastTransmissionDate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = this;
    }

    @Override
    public void onListFragmentInteraction(View v, AbstractItem item) {
        // Both the button and its surrounding layout trigger navigation; clicks on other views are
        // ignored.
        if (v.getId() == R.id.blue_button || v.getId() == R.id.ll_blue_button) {
            NavHostFragment.findNavController(AddressResultFragment.this)
                    .navigate(R.id.action_AddressResultFragment_to_SelectionFragment);
        }
    }

    private void showToast(String msg) {
        getLifecycleActivity().runOnUiThread(new Runnable() {

            public void run() {
                Toast toast = Toast.makeText(getLifecycleActivity(), msg, Toast.LENGTH_LONG);
                toast.show();
            }

        });
    }

    /**
     * Builds the alert as a map with a title, a text and a one-entry buttonList. The emitter
     * discards button events and only logs errors, so pressing the button triggers no further
     * action from this fragment.
     */
    private void showErrorDialog(String ERROR) {
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("title", l10NService.getString("ux_servererror_headline_error"));
        map.put("text", ERROR);
        List<String> list = new ArrayList<>();
        list.add(l10NService.getString(R.string.ux_checkin_check_not_filled_yes));
        map.put("buttonList", list);

        Emitter<Object> emitter = new Emitter<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "error with subscriber for buttons!", throwable);
            }

            @Override
            public void onComplete() {
            }
        };
        // Kept in a field so that onPause can dismiss the dialog when the fragment pauses.
        alertDialog = nativeViewBuildService.showAlert(getContext(), map, emitter, false, true);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        nativeViewBuildService.dismissDialog(alertDialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing in onStop stops later emissions from redrawing the list or opening dialogs
        // while the fragment is stopped. The null check in disposeSub makes a repeated call do
        // nothing.
        disposeSub();
    }

    private void disposeSub() {
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
    }
}
