/*
 * Shows the visitor history screen as a RecyclerView whose adapter starts with a single progress
 * bar item and reports clicks back to this fragment. Services are injected in the constructor,
 * which then fetches two DAOs from the address database service. A failure there is only logged
 * and leaves the DAO fields null. onCreateView sets the toolbar title and loads the stored QR code
 * into qrCode. A tap on the blue button finishes the hosting activity, and the two Disposable
 * fields are released in onStop.
 */
package de.dravirix.app.qrscan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.HistoryAddressDAO;
import de.dravirix.app.qrscan.db.HistoryDAO;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.ProgressBarItem;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.utils.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HistoryFragment extends CheckInFragment implements OnListFragmentInteractionListener {

    private static final String TAG = HistoryFragment.class.getSimpleName();

    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;
    @Inject
    ContextService contextService;
    @Inject
    BarcodeValidationService barcodeValidationService;
    @Inject
    L10NService l10NService;

    /**
     * Set to this fragment in onAttach and cleared in onDetach. The adapter receives it in
     * onCreateView, which runs after onAttach, so the value handed over is non-null.
     */
    private OnListFragmentInteractionListener listener;
    private HistoryRecyclerViewAdapter adapter;

    QrBarcodeHelper qrCode;
    HistoryDAO historyDAO;
    HistoryAddressDAO historyAddressDAO;
    private Disposable subscribe;
    private Disposable subscribe2;

    /**
     * Injection must come first, because the DAO lookups below read addressDatabaseServiceJ256.
     */
    public HistoryFragment() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
        try {
            historyDAO = addressDatabaseServiceJ256.getHistoryDAO();
            historyAddressDAO = addressDatabaseServiceJ256.getHistoryAddressDAO();
        } catch(Exception e) {
            Log.w(TAG, "init DAO", e);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        l10NService.replaceResourceStrings(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.history_scan_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        // The list starts with only a ProgressBarItem, so the first row drawn is that item's
        // layout.
        List<AbstractItem> items = new ArrayList<>();
        items.add(new ProgressBarItem());

        adapter = new HistoryRecyclerViewAdapter(items, listener);
        recyclerView.setAdapter(adapter);

        ((ActivityCallbackInterface)getLifecycleActivity()).setToolbarTitle(
                l10NService.getString("ux_checkin_scan_event_visitor_header"));
        // This runs on every view creation, so qrCode is read from the database again whenever the
        // view is rebuilt.
        initEventData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = this;
    }

    private void initEventData() {
        qrCode = barcodeValidationService.getQrCodeFromDb();
    }

    /**
     * Disposes the second subscription and then nulls the field, so calling this again does
     * nothing.
     */
    private void disposeSub2() {
        if (this.subscribe2 != null) {
            this.subscribe2.dispose();
            this.subscribe2 = null;
        }
    }

    @Override
    public void onListFragmentInteraction(View v, AbstractItem item) {
        // A tap on the button or on the layout around it finishes the activity. Clicks on any
        // other view are ignored.
        if(v.getId() == R.id.blue_button || v.getId() == R.id.ll_blue_button) {
            this.getLifecycleActivity().finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Both subscriptions are disposed when the fragment stops, so any work they still run is
     * cancelled once the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        disposeSub();
        disposeSub2();
    }

    private void disposeSub() {
        if (this.subscribe != null) {
            this.subscribe.dispose();
            this.subscribe = null;
        }
    }
}
