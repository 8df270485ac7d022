/*
 * Collects seat details for one ticket: entrance, area, row, seat and extra info. These are
 * prefilled from the host activity's intent, looked up on the server by barcode, or typed by hand.
 * A barcode comes either from the ticket field through the verify button or from the scan activity
 * started with request code 7130. askServer4Seat posts it; a successful reply fills seatInfoModel
 * and then the fields, while any failure blanks both and shows an error dialog. The OK button
 * copies the fields into the model, builds the combined seat text and returns everything as extras
 * with RESULT_OK. onPause dismisses the dialog and disposes the pending request.
 */
package de.dravirix.app.qrscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.internal.LinkedTreeMap;

import de.dravirix.app.R;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.model.exceptions.ServerResponseException;
import de.dravirix.app.qrscan.db.PhoneNumberValid;
import de.dravirix.app.qrscan.model.SeatInfoModel;
import de.dravirix.app.qrscan.utils.SeatInfoHelper;
import de.dravirix.app.qrscan.utils.SimpleTextWatcher;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.NetworkUtils;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SeatInfoFragment extends CheckInFragment {

    private static final String TAG = "SeatInfoFragment";

    @Inject
    RxBus bus;
    @Inject
    L10NService l10NService;

    @Inject
    ContextService contextService;

    @Inject
    DataLoader dataLoader;

    @Inject
    NativeViewBuildService nativeViewBuildService;

    @Inject
    NetworkUtils networkUtils;

    /**
     * Holds only the most recent server request, so that disposeSub, called from onPause, can
     * cancel it.
     */
    Disposable subscribe;


    View verifyButton;
    EditText ticketnumberET;
    EditText entryET;
    EditText areaET;
    EditText rowET;
    EditText seatET;
    EditText infoET;

    TextInputLayout entryETLayout;
    TextInputLayout areaETLayout;
    TextInputLayout rowETLayout;
    TextInputLayout seatETLayout;
    TextInputLayout infoETLayout;

    /**
     * These identifiers are read from the host activity's intent in onCreateView, and a missing
     * int extra becomes -1. The scan request forwards dbId and layoutTag, and the OK result echoes
     * all three back unchanged.
     */
    Integer dbId;
    String layoutTag;
    Integer addressTagHash;

    View rootView;
    AlertDialog alertDialog;

    /**
     * Shared by every prefill, lookup, reset and save path. It stays null until onCreateView finds
     * fragment arguments, askServer4Seat creates one, or the delete icon replaces it.
     */
    SeatInfoModel seatInfoModel = null;
    /**
     * Last ticket number submitted with the verify button. resetSeatInfoAndShowError writes it
     * back into the ticket field after blanking the model. A scanned barcode does not change it.
     */
    String inputBarcode = "";

    /**
     * Injection runs in the constructor, so the services are set before any lifecycle callback
     * uses them, such as l10NService in onCreateView.
     */
    public SeatInfoFragment() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seat_info, container, false);
        l10NService.replaceResourceStrings(rootView);
        rootView.findViewById(R.id.sub_info_delete_icon).setOnClickListener(createDeleteListener());

        // The fragment arguments only decide whether to prefill. The values themselves come from
        // the host activity's intent, under the same extra keys that seatInfoModel2IntentData
        // writes on OK.
        if (getArguments() != null) {
            dbId = getLifecycleActivity().getIntent().getIntExtra("DB_ID", -1);
            layoutTag = getLifecycleActivity().getIntent().getStringExtra("ADDRESS_TAG");
            addressTagHash = getLifecycleActivity().getIntent().getIntExtra("addressTagHash", -1);
            seatInfoModel = new SeatInfoModel();
            updateSeatInfoModel(seatInfoModel, getLifecycleActivity().getIntent());
        }

        // The cast fails if the host activity does not implement ActivityCallbackInterface. The
        // exception is then logged and the view is still returned. onViewCreated runs afterwards
        // and replaces this title.
        try {
            ((ActivityCallbackInterface) getLifecycleActivity()).setToolbarTitle(l10NService.getString("ux_checkin_validate_head"));
        } catch (Exception e) {
            Log.e(TAG, "Set header", e);
        }

        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.si_ticketnumber_scan).setOnClickListener(createScanButtonClickListener());
        ticketnumberET = view.findViewById(R.id.si_ticketnumber);
        ticketnumberET.addTextChangedListener(createTicketnumberWatcher());

        verifyButton = view.findViewById(R.id.si_ticketnumber_input);
        verifyButton.setOnClickListener(createVerifyButtonClickListener());

        entryET = view.findViewById(R.id.si_entry_tiet);
        entryETLayout = view.findViewById(R.id.sl_entry_til);
        entryET.addTextChangedListener(new SimpleTextWatcher(entryETLayout, entryET));

        areaET = view.findViewById(R.id.si_area_tiet);
        areaETLayout = view.findViewById(R.id.sl_area_til);
        areaET.addTextChangedListener(new SimpleTextWatcher(areaETLayout, areaET));

        rowET = view.findViewById(R.id.si_row_tiet);
        rowETLayout = view.findViewById(R.id.sl_row_til);
        rowET.addTextChangedListener(new SimpleTextWatcher(rowETLayout, rowET));

        seatET = view.findViewById(R.id.si_seat_tiet);
        seatETLayout = view.findViewById(R.id.sl_seat_til);
        seatET.addTextChangedListener(new SimpleTextWatcher(seatETLayout, seatET));

        infoET = view.findViewById(R.id.si_info_tiet);
        infoETLayout = view.findViewById(R.id.sl_info_til);
        infoET.addTextChangedListener(new SimpleTextWatcher(infoETLayout, infoET));

        // Fills all six fields only after every EditText has been looked up. The setText calls
        // also fire the watchers registered just above, so the verify button's visibility matches
        // the prefilled ticket number.
        updateViewFromSeatInfoModel();

        ((ActivityCallbackInterface) getLifecycleActivity()).setToolbarTitle(l10NService.getString("ux_checkin_visitors_ticketdata_headline"));
        view.findViewById(R.id.si_ok_button).setOnClickListener(createOkButtonClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shows the verify button as soon as the ticket field holds text and sets it to GONE when the
     * field is emptied, so the button is not offered for an empty number.
     */
    private TextWatcher createTicketnumberWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The visibility check skips a redundant setVisibility call on every keystroke.
                // Going from an empty field to one character, for example typing "1", is the case
                // that shows the button.
                if (s.toString().length() > 0 && verifyButton.getVisibility() != View.VISIBLE) {
                    //Show button
                    verifyButton.setVisibility(View.VISIBLE);
                } else if (s.toString().length() == 0) {
                    verifyButton.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Replaces the model instead of blanking its fields and redraws all six fields from it. The
     * identifiers kept outside the model (dbId, layoutTag and addressTagHash) are untouched.
     */
    private View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seatInfoModel = new SeatInfoModel();
                updateViewFromSeatInfoModel();
            }
        };
    }

    /**
     * Starts the scanner with the BARCODE_AS_RESULT extra set, together with the address tag and
     * database id. Request code 7130 is the value onActivityResult matches on.
     */
    private View.OnClickListener createScanButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserScanExtraActivity.class);
                intent.putExtra("BARCODE_AS_RESULT", "BARCODE_AS_RESULT");
                intent.putExtra("ADDRESS_TAG", layoutTag);
                intent.putExtra("DB_ID", dbId);
                startActivityForResult(intent, 7130);
            }
        };
    }

    private View.OnClickListener createVerifyButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number is saved before the lookup, so a failed lookup can restore it
                // into the field after the model is blanked.
                inputBarcode = ticketnumberET.getText().toString();
                askServer4Seat(inputBarcode);
                // Hides the keyboard after the request has been sent. getSystemService may return
                // null, hence the check.
                InputMethodManager manager = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        };
    }

    private View.OnClickListener createOkButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Data copied
                updateSeatInfoModelFromView();
                // The model is read back from the fields first, so the combined seat text in
                // seatInfoModel.seat reflects manual edits. The identifiers received in
                // onCreateView are then echoed back beside the seat extras before the activity
                // finishes with RESULT_OK.
                Intent result = new Intent();
                result.putExtra("ADDRESS_TAG", layoutTag);
                result.putExtra("DB_ID", dbId);
                result.putExtra("addressTagHash", addressTagHash);
                seatInfoModel2IntentData(result);
                getLifecycleActivity().setResult(Activity.RESULT_OK, result);
                getLifecycleActivity().finish();
            }
        };
    }

    private String getErrorMsg(Throwable throwable) {
        String txt_networkerr = l10NService.getString("ux_networkerror_no_connect_short");
        if (throwable instanceof ServerResponseException) {
            txt_networkerr = ((ServerResponseException) throwable).getErrorMsg();
        }
        return txt_networkerr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request code 7130 are handled, so a cancelled scan leaves
        // the fields untouched. The barcode is shown in the ticket field and looked up right away,
        // without setting inputBarcode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7130) {
                String barcode = data.getStringExtra("BARCODE_RESULT");
                Integer dbId = data.getIntExtra("DB_ID", -1);
                String layoutTag = data.getStringExtra("ADDRESS_TAG");
                updateTicketBarcode(barcode);
                askServer4Seat(barcode);
            }
        }
    }

    /**
     * Posts setText to the UI thread, and runOnUiThread runs it immediately when called on the
     * main thread, as from onActivityResult. An exception from setText is logged together with the
     * barcode instead of propagating.
     */
    private void updateTicketBarcode(final String barcode) {
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ticketnumberET.setText(StringUtil.notNull(barcode));
                } catch (Exception e) {
                    Log.e(TAG, "updateEditText :" + barcode, e);
                }
            }
        });
    }

    /**
     * Creates the model if it is still null and stores the barcode as its ticket number before the
     * request. The barcode is URI-encoded before it is appended. For example, "A B&1" becomes
     * "&barcode=A%20B%261", so spaces and ampersands cannot split the query.
     */
    private void askServer4Seat(final String barcode) {
        if (seatInfoModel == null) {
            seatInfoModel = new SeatInfoModel();
        }
        seatInfoModel.ticketNumber = barcode;
        String url = contextService.getUrl("visitorSeatInfo");
        final String sendUrl = url + "&barcode=" + Uri.encode(barcode);
        // The request runs on the io scheduler and is observed on Log.androidMainScheduler(); both
        // callbacks write to views. Each call replaces subscribe, so onPause disposes only the
        // latest request.
        subscribe = dataLoader.postDataToServer(sendUrl, null)
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .doOnComplete(() -> {
                    //nothing to do
                })
                .subscribe(data -> {
                    // An emitted item that is not a DataResponse is ignored, leaving both model
                    // and fields unchanged.
                    if (data instanceof DataResponse) {
                        DataResponse res = (DataResponse) data;
                        if (res.isOk()) {
                            //Clear view, parse information, update view
                            Map<String, Object> dataMap = (Map<String, Object>) res.getData();
                            // A successful reply without a data map, or without a seatInfo entry,
                            // is handled like a failure: the fields are blanked and the not-found
                            // dialog is shown.
                            if (dataMap == null || dataMap.get("seatInfo") ==null){
                                resetSeatInfoAndShowError();
                            }else{
                                Map<String, Object> seatInfoMap = (Map<String, Object>) dataMap.get("seatInfo");
                                updateSeatInfoFromMap(seatInfoMap);
                                updateViewFromSeatInfoModel();
                            }


                        } else {
                            resetSeatInfoAndShowError();
                        }
                    }
                }, e -> {
                    // Any error from the request, including a network failure, ends the same way
                    // as a rejected reply, with the same not-found message.
                    resetSeatInfoAndShowError();
                });
    }

    /**
     * The order matters. Blanking and redrawing the model empties the ticket field, and only
     * afterwards is the last typed number written back, so the user can correct it and resubmit.
     * For example, verifying "123" and getting a non-ok reply leaves "123" in the ticket field and
     * all seat fields empty.
     */
    private void resetSeatInfoAndShowError() {
        resetSeatInfoModel();
        updateViewFromSeatInfoModel();
        if (StringUtil.isNotEmpty(inputBarcode)){
            ticketnumberET.setText(inputBarcode, TextView.BufferType.NORMAL);
        }

        String errorMessage = l10NService.getString("ux_checkin_ticketscan_not_found_headline");
        showErrorDialog(errorMessage);
    }

    /**
     * Sets every field to an empty string rather than null, including the combined seat. It needs
     * seatInfoModel to be non-null, which askServer4Seat ensures before any reply can arrive.
     */
    private void resetSeatInfoModel() {
        seatInfoModel.ticketNumber = "";
        seatInfoModel.entrance = "";
        seatInfoModel.area = "";
        seatInfoModel.row = "";
        seatInfoModel.singleSeat = "";
        seatInfoModel.addition = "";
        seatInfoModel.seat = "";
    }

    /**
     * Only the six parts are shown; the combined seat text has no field. Each value passes through
     * StringUtil.notNull because values read from intent extras or the server map can be null.
     */
    private void updateViewFromSeatInfoModel() {
        ticketnumberET.setText(StringUtil.notNull(seatInfoModel.ticketNumber));
        entryET.setText(StringUtil.notNull(seatInfoModel.entrance));
        areaET.setText(StringUtil.notNull(seatInfoModel.area));
        rowET.setText(StringUtil.notNull(seatInfoModel.row));
        seatET.setText(StringUtil.notNull(seatInfoModel.singleSeat));
        infoET.setText(StringUtil.notNull(seatInfoModel.addition));
    }

    /**
     * After the six fields are read, the combined seat text is rebuilt by SeatInfoHelper from
     * these fresh parts and l10NService. This keeps it in step with the parts the OK button
     * returns.
     */
    private void updateSeatInfoModelFromView() {
        seatInfoModel.ticketNumber = ticketnumberET.getText().toString();
        seatInfoModel.entrance = entryET.getText().toString();
        seatInfoModel.area = areaET.getText().toString();
        seatInfoModel.row = rowET.getText().toString();
        seatInfoModel.singleSeat = seatET.getText().toString();
        seatInfoModel.addition = infoET.getText().toString();
        //Use it as output param from here
        String seatInfoString = SeatInfoHelper.createSeatInfoStringFromSeatInfoModel(l10NService, seatInfoModel);
        seatInfoModel.seat = seatInfoString;
    }

    /**
     * Maps the server keys onto model fields: "seat" goes to singleSeat and the nested "seatInfo"
     * goes to addition. The ticket number set in askServer4Seat is kept, and the combined text is
     * rebuilt from the new parts.
     */
    private void updateSeatInfoFromMap(Map<String, Object> seatInfoMap) {

        seatInfoModel.entrance = (String) seatInfoMap.get("entrance");
        seatInfoModel.area = (String) seatInfoMap.get("area");
        seatInfoModel.row = (String) seatInfoMap.get("row");
        seatInfoModel.singleSeat = (String) seatInfoMap.get("seat");
        seatInfoModel.addition = (String) seatInfoMap.get("seatInfo");
        //Use it as output param from here
        String seatInfoString = SeatInfoHelper.createSeatInfoStringFromSeatInfoModel(l10NService, seatInfoModel);
        seatInfoModel.seat = seatInfoString;
    }

    /**
     * Uses the same seven keys as seatInfoModel2IntentData. The addition travels as "seatInfo" and
     * the combined seat text as "combindSeatInfo".
     */
    private void updateSeatInfoModel(SeatInfoModel seatInfoModel, Intent intent) {
        seatInfoModel.ticketNumber = intent.getStringExtra("ticketNumber");
        seatInfoModel.entrance = intent.getStringExtra("entrance");
        seatInfoModel.area = intent.getStringExtra("area");
        seatInfoModel.row = intent.getStringExtra("row");
        seatInfoModel.singleSeat = intent.getStringExtra("singleSeat");
        seatInfoModel.addition = intent.getStringExtra("seatInfo");
        seatInfoModel.seat = intent.getStringExtra("combindSeatInfo");
    }

    private void seatInfoModel2IntentData(Intent result) {
        result.putExtra("ticketNumber", seatInfoModel.ticketNumber);
        result.putExtra("entrance", seatInfoModel.entrance);
        result.putExtra("area", seatInfoModel.area);
        result.putExtra("row", seatInfoModel.row);
        result.putExtra("singleSeat", seatInfoModel.singleSeat);
        result.putExtra("seatInfo", seatInfoModel.addition);
        result.putExtra("combindSeatInfo", seatInfoModel.seat);
    }

    private void saveAndFinish(PhoneNumberValid noteDB) {
    }

    /**
     * Builds the map passed to nativeViewBuildService.showAlert: a localized title, the message
     * text and a button list with a single entry. The emitter only logs errors. The returned
     * dialog is kept so onPause can dismiss it.
     */
    private void showErrorDialog(String errorMsg) {
        LinkedTreeMap<String, Object> alertData = new LinkedTreeMap<>();
        String errorTitle = l10NService.getString("ux_servererror_headline_error");
        alertData.put("title", errorTitle);
        alertData.put("text", errorMsg);
        String okBtnLabel = l10NService.getString(R.string.ux_checkin_check_not_filled_yes);
        List<String> buttons = new ArrayList<>();
        buttons.add(okBtnLabel);
        alertData.put("buttonList", buttons);
        Emitter<Object> dialogSub = new Emitter<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "error with subscriber for buttons!", e);
            }

            @Override
            public void onNext(Object o) {

            }
        };
        alertDialog = nativeViewBuildService.showAlert(getContext(), alertData, dialogSub, false, true);
    }

    /**
     * Dismisses any open error dialog and cancels the pending lookup before the fragment pauses,
     * so a late reply can no longer update the views or open a dialog.
     */
    @Override
    public void onPause() {
        nativeViewBuildService.dismissDialog(alertDialog);
        disposeSub();
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The handle is set to null after disposal, so a second call, for example on a later pause,
     * does nothing.
     */
    private void disposeSub() {
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
    }

}
