/*
 * Builds the check-in screen. After each resume it loads the latest history record set, then the
 * stored addresses, and rebuilds a scrolling list: a history header, one row per address and a
 * trailing info block. Services arrive by injection in the constructor, which also fetches the two
 * DAOs that the Rx queries run on. Loading is chained: the history query in onResume fills
 * historyList and then calls fillExistingAddress, which reads that list for the header. Both
 * subscriptions are disposed in onPause, and the header and info buttons navigate to the history
 * or edit screens.
 */
package de.dravirix.app.qrscan;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.db.AddressDAO;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.History;
import de.dravirix.app.qrscan.db.HistoryDAO;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.utils.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ScanFragment extends CheckInFragment {

    private final static String TAG = ScanFragment.class.getSimpleName();

    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;
    @Inject
    L10NService l10NService;

    View rootView;
    ScrollView scrollView;
    LinearLayout innerLayout;
    /**
     * Query of all addresses; it is replaced on every fillExistingAddress call and cleared by
     * disposeSub.
     */
    Disposable subscribe;
    /**
     * History query started in onResume, then disposed and nulled in onPause.
     */
    Disposable subscribe2;

    /**
     * Synchronized because it is filled from an Rx callback; each resume replaces its contents
     * with the latest record set.
     */
    List<History> historyList = Collections.synchronizedList(new ArrayList<>());
    AddressDAO addressDAO;
    HistoryDAO historyDAO;
    View historyView;

    public ScanFragment() {
        // Injection must run first because the next lines read addressDatabaseServiceJ256; if
        // fetching a DAO throws, the warning is logged and any DAO field not yet set stays null.
        Injector.INSTANCE.getApplicationComponent().inject(this);
        try {
            addressDAO = addressDatabaseServiceJ256.getAddressDAO();
            historyDAO = addressDatabaseServiceJ256.getHistoryDAO();

        } catch (Exception e) {
            Log.w(TAG, "count addresses", e);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan, container, false);
        l10NService.replaceResourceStrings(rootView);
        // Inflated without a parent, so it is not attached to the screen here; only its strings
        // are localized.
        historyView = inflater.inflate(R.layout.layout_history_item, null);
        l10NService.replaceResourceStrings(historyView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.addr_small_layout_scroll_view);
        // The inner layout is looked up inside the scroll view; fillExistingAddress empties and
        // refills it.
        innerLayout = scrollView.findViewById(R.id.addr_small_scroll_inner_layout);

        // The cast throws ClassCastException if the hosting activity does not implement
        // ActivityCallbackInterface.
        ActivityCallbackInterface callbackInterface = (ActivityCallbackInterface) getLifecycleActivity();
        callbackInterface.setToolbarTitle(l10NService.getString("ux_checkin_intro_header"));

    }

    /**
     * Diese Methode muss die Liste der bekannten Adressen mit der GUI synchronisieren.
     */
    private void fillExistingAddress() {
        // Clearing the views and disposing the previous subscription first keeps repeated calls,
        // one per resume, from stacking duplicate rows or running two address queries side by
        // side.
        innerLayout.removeAllViews();
        disposeSub();
        subscribe = addressDAO.getAllAddressesRx().subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .subscribe(addresses -> {
                    try {
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        View scanInfo = inflater.inflate(R.layout.layout_scan_info_header, null);
                        l10NService.replaceResourceStrings(scanInfo);
                        // With no history the header is still added but hidden, and it keeps its
                        // click listeners.
                        if (historyList.size() < 1) {
                            scanInfo.setVisibility(View.GONE);
                        }else{
                            // Only the first record is shown; its create date is written with the
                            // localized date pattern, then a space, then the time pattern.
                            History history = historyList.get(0);
                            TextView historyDateText = (TextView) scanInfo.findViewById(R.id.scan_info_history_text2);
                            SimpleDateFormat sf = new SimpleDateFormat(l10NService.getString(R.string.ux_format_date));
                            SimpleDateFormat sf2 = new SimpleDateFormat(l10NService.getString("HH:mm"));
                            StringBuilder historyDateBuilder = new StringBuilder();
                            historyDateBuilder.append(sf.format(history.getCreateDate())).append(" ").append(sf2.format(history.getCreateDate()));
                            historyDateText.setText(historyDateBuilder.toString());
                        }
                        scanInfo.setOnClickListener(createHistoryListener());
                        scanInfo.findViewById(R.id.button_edit).setOnClickListener(createEditListener());
                        innerLayout.addView(scanInfo);

                        // Rows are added in the order the query returns them, each reading "first
                        // name, last name".
                        if(addresses.size()>0) {
                            View last = null;
                            for (int i = 0; i < addresses.size(); i++) {
                                Address a = addresses.get(i);
                                View inflate = inflater.inflate(R.layout.layout_addr_small, null);
                                l10NService.replaceResourceStrings(inflate);
                                final TextView tv = (TextView) inflate.findViewById(R.id.addr_small_v_n);
                                final StringBuilder sb = new StringBuilder();
                                tv.setText(sb.append(a.getFirstName()).append(", ").append(a.getLastName()).toString());
                                // After the loop this holds the separator of the final row, which
                                // is hidden so the list ends without a line.
                                last = inflate.findViewById(R.id.addr_small_line);
                                innerLayout.addView(inflate);
                            }
                            if(last!=null) {
                                last.setVisibility(View.GONE);
                            }
                            // Since addresses is non-empty here, this fires only for exactly one
                            // address: one address gives the filled row plus an empty row, both
                            // without a separator. The extra row does not get its strings
                            // localized.
                            if(addresses.size()<2){
                                View inflate = inflater.inflate(R.layout.layout_addr_small, null);
                                View line = inflate.findViewById(R.id.addr_small_line);
                                line.setVisibility(View.GONE);
                                innerLayout.addView(inflate);
                            }
                        }

                        // The info block is appended last in every case, including when there are
                        // no addresses.
                        View scanInfo2 = inflater.inflate(R.layout.layout_scan_info, null);
                        l10NService.replaceResourceStrings(scanInfo2);
                        Button button = (Button) scanInfo2.findViewById(R.id.scan_info_button);
                        button.setOnClickListener(createEditListener());
                        innerLayout.addView(scanInfo2);
                    } catch (Exception e) {
                        Log.e(TAG, "fillExistingAddress", e);
                    }
                },error -> Log.e(TAG,"fillExistingAddress addresses",error));


    }

    private View.OnClickListener createHistoryListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, " history Click");
                Bundle args = new Bundle();
                // Key and value are the same string; the target screen receives it under
                // showHistoryOnly.
                args.putString("showHistoryOnly", "showHistoryOnly");
                NavHostFragment.findNavController(ScanFragment.this)
                        .navigate(R.id.action_ScanFragment_to_uploadAddressFragment, args);
            }
        };
    }

    private View.OnClickListener createEditListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed string built around the CheckName flag value, passed as QR_CODE together
                // with the EDIT_MODE marker.
                final String dummyQR = "F|" + BarcodeFlagField.CheckName.getFlagValue() + "|0|12345-5678789|DATENERFASSUNG|4711";

                Bundle args3 = new Bundle();
                args3.putString("QR_CODE", dummyQR);
                args3.putString("EDIT_MODE", "EDIT_MODE");
                NavHostFragment.findNavController(ScanFragment.this)
                        .navigate(R.id.action_ScanFragment_to_AddressEditFragment, args3);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results for any other request code are ignored.
        if (requestCode == 42) {

            // An empty result array counts as a denial, so the toast is shown and no navigation
            // happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                NavHostFragment.findNavController(ScanFragment.this).navigate(R.id.action_ScanFragment_to_decoderFragment);

            } else {

                Toast.makeText(getLifecycleActivity(), "Keine Camera kein Scann ", Toast.LENGTH_LONG).show();

            }
        }

    }

    private void disposeSub() {
        // Nulling after dispose makes repeated calls, from both fillExistingAddress and onPause,
        // no-ops.
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start time for the elapsed load time that is logged when the history stream completes.
        long ts = System.currentTimeMillis();
        subscribe2 = historyDAO.getLastRecordSetRx().subscribeOn(Schedulers.io()).
                observeOn(Log.androidMainScheduler())
                .doOnComplete(() -> Log.logTime(TAG, "load history", ts))
                .subscribe((histList) -> {
                            // Clear and addAll replace the contents in place, so the synchronized
                            // wrapper is kept. The address list is built only after this, so the
                            // header sees the new history.
                            historyList.clear();
                            historyList.addAll(histList);
                            fillExistingAddress();
                        }, t -> {
                            Log.e(TAG, "load history", t);
                            fillExistingAddress();
                        }
                );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing both queries on pause stops callbacks from rebuilding views while the fragment
        // is not resumed; onResume starts them again.
        disposeSub();
        if(subscribe2!=null) {
            subscribe2.dispose();
            subscribe2=null;
        }
    }


}
