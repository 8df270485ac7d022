/*
 * Fragment that either uploads the stored visitor addresses for the current scanned event or, in
 * history mode, shows the most recent saved upload, and shows the outcome as a list. onCreateView
 * first shows a progress row. In history mode it then loads the latest History record and rebuilds
 * the addresses from it. Otherwise it reads the QR code from the database, loads every stored
 * address, turns each into a Visitor and posts them. Both paths end in updateListData, which
 * builds status, address and button rows. Outside history mode, updateListData also updates the
 * activity's scan status and saves a new History record. The fragment acts as its own list
 * listener, and the two held subscriptions are disposed in onStop.
 */
package de.dravirix.app.qrscan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.database.DatabaseService;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.db.AddressDAO;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.History;
import de.dravirix.app.qrscan.db.HistoryAddress;
import de.dravirix.app.qrscan.db.HistoryAddressDAO;
import de.dravirix.app.qrscan.db.HistoryDAO;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.listItems.AddressItem;
import de.dravirix.app.qrscan.listItems.BlueButtonItem;
import de.dravirix.app.qrscan.listItems.ProgressBarItem;
import de.dravirix.app.qrscan.listItems.ResultSendItem;
import de.dravirix.app.qrscan.model.EventData;
import de.dravirix.app.qrscan.model.Visitor;
import de.dravirix.app.qrscan.model.VisitorData;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.HistoryStatus;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.qrscan.utils.ScanStatus;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AddressUploadFragment extends CheckInFragment implements OnListFragmentInteractionListener {

    private static final String TAG = "AddressUploadFragment";

    /**
     * Set to this in onAttach and cleared in onDetach. Because onAttach runs before onCreateView,
     * the adapter gets a non-null listener.
     */
    private OnListFragmentInteractionListener listener;

    /**
     * Holds the upload request.
     */
    private Disposable subscribe;

    /**
     * Holds the database load, for either the history records or the stored addresses.
     */
    private Disposable subscribe2;

    @Inject
    DataLoader dataLoader;

    @Inject
    ContextService contextService;

    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;

    @Inject
    BarcodeValidationService barcodeValidationService;

    @Inject
    DatabaseService databaseService;

    @Inject
    L10NService l10NService;

    /**
     * True when the arguments contain any non-null "showHistoryOnly" string. The value itself is
     * ignored.
     */
    boolean showHistoryOnly;
    QrBarcodeHelper qrCode;
    EventData eventData;
    String deviceId;
    List<Address> addresses;
    /**
     * Defaults to now. In history mode it is replaced by the stored record's creation date, which
     * the status row then displays.
     */
    Date historyDate = new Date();

    private AddressResultRecyclerViewAdapter adapter;

    AddressDAO addressDAO;
    HistoryDAO historyDAO;
    HistoryAddressDAO historyAddressDAO;

    public AddressUploadFragment() {
        // Injection must come before the DAO lookups below. If a lookup throws, the error is only
        // logged, and the remaining DAOs stay null.
        Injector.INSTANCE.getApplicationComponent().inject(this);

        try {
            addressDAO = addressDatabaseServiceJ256.getAddressDAO();
            historyDAO = addressDatabaseServiceJ256.getHistoryDAO();
            historyAddressDAO = addressDatabaseServiceJ256.getHistoryAddressDAO();
        }catch (Exception e){
            Log.w(TAG, "init DAO",e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        showHistoryOnly = getArguments().getString("showHistoryOnly") != null;

        View view = inflater.inflate(R.layout.fragment_address_upload, container, false);

        l10NService.replaceResourceStrings(view);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.address_upload_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));

        final List<AbstractItem> items = new ArrayList<>();

        // Placeholder row that stays visible until updateListData replaces the list. It also stays
        // if a load ends without calling updateListData.
        items.add(new ProgressBarItem());

        adapter = new AddressResultRecyclerViewAdapter(items, listener);

        recyclerView.setAdapter(adapter);

        if(showHistoryOnly){
            ((ActivityCallbackInterface) getLifecycleActivity()).setToolbarTitle(l10NService.getString("ux_checkin_last_checkin_header"));
            deviceId = databaseService.getDeviceId();
            loadAndShowHistoryData();
        }else {
            ((ActivityCallbackInterface) getLifecycleActivity()).setToolbarTitle(l10NService.getString("ux_checkin_scan_event_visitor_header"));
            initEventData();
            sendData2Server();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        listener = this;
    }

    private void loadAndShowHistoryData(){

        long ms = System.currentTimeMillis();
        // Only the first record of the emitted list is used. The query runs on the io scheduler,
        // and the results are handled on the main thread.
        subscribe2 = historyDAO.getLastRecordSetRx().subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .doOnComplete( () -> Log.logTime(TAG, "load history", ms))
                .subscribe(histList -> {
                    if(histList.size() > 0) {
                        History history = histList.get(0);

                        qrCode = new QrBarcodeHelper(history.getRawQrCode());
                        eventData = new EventData(qrCode);

                        historyDate = history.getCreateDate();
                        addresses = new ArrayList<>();
                        List<HistoryAddress> historyAddresses = history.getHistoryAddressesAsList();
                        if(historyAddresses.size() > 0) {
                            for (HistoryAddress ha : historyAddresses) {
                                Address address = new Address(ha);
                                // The stored history addresses have no flags of their own, so each
                                // rebuilt Address takes the flags of the stored QR code.
                                address.setFlags(qrCode.getFlags());
                                addresses.add(address);
                            }
                        }
                        // Every stored status other than TransferError counts as success. For
                        // example, a record saved as InScan shows the sending status, and one
                        // saved as TransferError shows the failure text.
                        updateListData(!HistoryStatus.TransferError.equals(HistoryStatus.fromLong(history.getHistoryStatus())));
                    }else{
                        // With no history, the list keeps only the progress row.
                        Log.e(TAG,"AdressUploadFragment: Error no history");
                    }
                }, error -> {
                    Log.e(TAG, "AdressUploadFragment: Error load history",  error);
                });
    }

    private void initEventData(){
        qrCode = barcodeValidationService.getQrCodeFromDb();
        eventData = new EventData(qrCode);
        deviceId = databaseService.getDeviceId();
    }

    private void sendData2Server(){

        addresses = new ArrayList<>();
        List<Visitor> visitors = new ArrayList<>();
        // Any earlier load is disposed first, so an old result cannot overwrite this one.
        disposeSub2();
        subscribe2 = addressDAO.getAllAddressesRx().subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .subscribe( moreAddresses -> {
                    addresses = moreAddresses;
                    for(Address address : addresses) {
                        // Each address is stamped with the current time before it is packed into a
                        // Visitor.
                        address.setUpdateDate(new Date(System.currentTimeMillis()));
                        EnumSet<BarcodeFlagField> barcodeFlagFields = qrCode.getBarcodeFlagFields();
                        // The visitor payload is built from the code's flag fields, the event's
                        // flag fields, the address and the device id.
                        VisitorData visitorData = VisitorData.instanceWithMandatoryFields(barcodeFlagFields, qrCode.getEventBarcodeFlagFields(), address, deviceId);
                        Visitor v = new Visitor(eventData, visitorData);
                        visitors.add(v);
                    }
                    postDataToServer(visitors);
                }, throwable -> {
                    Log.e(TAG, "upload addresses", throwable);
                    // If loading fails, addresses is still the empty list from the start of this
                    // method, so the list shows a failed status with no address rows.
                    updateListData(false);
                });
    }

    private void postDataToServer(List<Visitor> visitors){

        // The URL comes from the context service key "visitorData". If that is empty, the fragment
        // falls back to the "UploadUrl" preference in "SCAN_STATUS", which may itself be null.
        String url = contextService.getUrl("visitorData");
        if(StringUtil.isEmpty(url)) {
            SharedPreferences sharedPreferences = getLifecycleActivity().getSharedPreferences("SCAN_STATUS", 0);
            url = sharedPreferences.getString("UploadUrl",null);
            Log.w(TAG, "No visitor url in context try shared pref url '" + url + "'");
        }

        Map<String, Object> totalData = new HashMap<>();

        totalData.put("visitors", visitors);

        Gson gson = new Gson();
        String json = gson.toJson(totalData);

        // Any request still running from an earlier post is disposed before a new one starts.
        disposeSub();

        long ms = System.currentTimeMillis();
        subscribe = dataLoader.postDataToServer(url, totalData)
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .doOnComplete( () -> Log.logTime(TAG, "send visitors end", ms))
                .subscribe(dataResponse -> {
                    // Only a DataResponse result updates the list, with isOk choosing success or
                    // failure. Any other result type leaves the progress row in place.
                    if(dataResponse instanceof DataResponse){
                        if(((DataResponse)dataResponse).isOk()){
                            updateListData(true);
                        }else{
                            updateListData(false);
                        }
                    }
                }, error -> {
                    Log.e(TAG, "upload addresses", error);
                    updateListData(false);
                });
    }

    private void updateListData(boolean okOrFailed){
        // Without a QR code the header shows a fixed text. Otherwise it shows the localized block
        // identification.
        String identString = qrCode==null? "Fehler" : l10NService.getString(qrCode.getBlockIdentification());

        String statuNow = l10NService.getString(okOrFailed ? "ux_checkin_scan_event_visitor_data_sending"
                                                     : "ux_checkin_data_transmitdata_failed");
        // History mode shows when the stored record was created. A live upload shows the current
        // time.
        Date date = showHistoryOnly ? historyDate : new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(l10NService.getString(R.string.ux_format_date));
        SimpleDateFormat stf = new SimpleDateFormat(l10NService.getString("HH:mm"));

        // Date and time are joined with a leading space and passed as the single format argument.
        String lastTimeString = l10NService.getString("ux_checkin_scan_last_history",
                new Object[]{" "+sdf.format(date) + " " + stf.format(date)});

        List<AbstractItem> items = new ArrayList<>();

        items.add(new ResultSendItem(identString, statuNow, lastTimeString, okOrFailed));

        // Address rows get a 1-based position and the total. For example, with 3 addresses the
        // rows carry 1/3, 2/3 and 3/3.
        int icount = 0;
        int iAddressCount = addresses.size();
        for(Address a : addresses) {
            icount++;
            // The third argument is true only when the upload failed, which is how address rows
            // learn of a failed transfer.
            items.add(new AddressItem(a, qrCode, !okOrFailed, icount, iAddressCount));
        }

        items.add(new BlueButtonItem(l10NService.getString("ux_checkin_scan_event_visitor_data_ready")));

        // The row order is the status row first, then one row per address, then the closing
        // button.
        adapter.updateDataSet(items, false);

        // Only a live upload changes the activity's scan status and saves history. Viewing history
        // never writes a new record.
        if (!showHistoryOnly) {
            EnumSet<ScanStatus> fromMask = ((ActivityCallbackInterface) getLifecycleActivity()).getScanStatuses();
            // The activity's status set is read, gets IsSend added on success or removed on
            // failure, and is written back. The last transmission date is set in both cases.
            if (okOrFailed) {
                fromMask.add(ScanStatus.IsSend);
                ((ActivityCallbackInterface) getLifecycleActivity()).setScanStatus(fromMask);
            } else {
                fromMask.remove(ScanStatus.IsSend);
                ((ActivityCallbackInterface) getLifecycleActivity()).setScanStatus(fromMask);
            }
            ((ActivityCallbackInterface) getLifecycleActivity()).setLastTransmissionDate();

            // The saved status is what history mode later reads. Success is stored as InScan, and
            // failure as TransferError.
            History history = new History(okOrFailed ? HistoryStatus.InScan : HistoryStatus.TransferError);
            // The raw QR string is stored so that history mode can rebuild the QrBarcodeHelper and
            // EventData from it.
            history.setRawQrCode(qrCode.getRawString());

            final long ms1 = System.currentTimeMillis();
            // The catch only covers exceptions thrown while building the chain. Errors during the
            // save reach the error consumer. This subscription is not kept, so onStop does not
            // dispose it.
            try {
                historyDAO.saveHistoryWithAddressesRx(historyAddressDAO, history, addresses, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Log.androidMainScheduler())
                        .doOnComplete(() -> Log.logTime(TAG, "saved visitors end ", ms1))
                        .subscribe(insertedHist -> {

                        }, error -> {
                            Log.e(TAG, "error save history " + history, error);
                        });
            } catch (Exception e) {
                Log.e(TAG, "AddressUploadFragment: Error save history", e);
            }
        }
    }

    @Override
    public void onListFragmentInteraction(View v, AbstractItem item) {
        // Both the button and its surrounding layout close the activity. Clicks on any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.blue_button:
            case R.id.ll_blue_button:
                getLifecycleActivity().finish();
                break;
            default:

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both held subscriptions are disposed, so load or upload callbacks do not update a
        // stopped fragment.
        disposeSub();
        disposeSub2();
    }

    /**
     * Can be called repeatedly. The field is nulled after disposal, so a second call does nothing.
     */
    private void disposeSub(){
        if(subscribe!=null){
            subscribe.dispose();
            subscribe=null;
        }
    }

    private void disposeSub2(){
        if(subscribe2!=null){
            subscribe2.dispose();
            subscribe2=null;
        }
    }
}
