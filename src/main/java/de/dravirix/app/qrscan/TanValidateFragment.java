/*
 * Runs a two-step SMS check of a phone number before a check-in continues. The phone field is
 * filled from the PHONE_NUMBER argument. A text watcher judges the number, and the result comes
 * back over the RxBus to set phoneNumberIsValid. The SMS button posts the number to a TAN request
 * URL and stores the returned tanId. Only then are the TAN field and validate button enabled. The
 * validate button posts tanId and the typed digits. On success it saves a PhoneNumberValid record,
 * hands the number back to the activity and finishes it.
 */
package de.dravirix.app.qrscan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import de.dravirix.app.R;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.bus.ValidateActionEvent;
import de.dravirix.app.bus.ValidatePhoneNumberActionEvent;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.model.exceptions.ServerResponseException;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.PhoneNumberValid;
import de.dravirix.app.qrscan.db.PhoneNumberValidDAO;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.PhoneNumberValidTextWatcher;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.NetworkUtils;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Screen that requests an SMS TAN for a phone number, then checks the TAN the user types and
 * returns the number to the hosting activity.
 */
public class TanValidateFragment extends CheckInFragment  {

    private static final String TAG = "TanValidateFragment";

    @Inject L10NService l10NService;
    @Inject AddressDatabaseServiceJ256 addressDatabaseServiceJ256;
    @Inject RxBus bus;
    @Inject DataLoader dataLoader;
    @Inject
    NetworkUtils networkUtils;
    @Inject
    PhoneNumberValidationService phoneNumberValidationService;
    @Inject ContextService contextService;
    @Inject NativeViewBuildService nativeViewBuildService;

    /**
     * Written only by handleValidateActionEvent. It must be true before the SMS button sends a
     * request.
     */
    boolean phoneNumberIsValid = false;
    boolean smsIsSended = false;

    EditText phone;
    EditText smsTan;
    Button validateTan;

    PhoneNumberValidTextWatcher phoneNumberValidTextWatcher;

    /**
     * Starts as the PHONE_NUMBER argument and is overwritten from the field on each SMS click. It
     * is returned in the result intent.
     */
    String phoneNumber;
    /**
     * Id the server returns for a TAN request. It is cleared whenever the number changes, and it
     * must be non-empty before a validation is sent.
     */
    String tanId;

    /**
     * subscribe holds the single network request in flight. subscribePhoneValidator holds the
     * database save.
     */
    Disposable subscribe, subscribe2, subscribePhoneValidator;
    /**
     * Null means the bus is not subscribed. onResume subscribes only while it is null, so resuming
     * twice never doubles the listeners.
     */
    CompositeDisposable validateBusSub = null;

    PhoneNumberValidDAO phoneNumberValidDAO;

    /**
     * Injection must run before the DAO lookup, since addressDatabaseServiceJ256 is null until the
     * component fills it.
     */
    public TanValidateFragment(){
        Injector.INSTANCE.getApplicationComponent().inject(this);
        phoneNumberValidDAO = addressDatabaseServiceJ256.getPhoneNumberValidDAO();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tan_validate, container, false);
        l10NService.replaceResourceStrings(view);

        // Without arguments phoneNumber stays null, and the field starts empty.
        if(getArguments() != null){
            phoneNumber = getArguments().getString("PHONE_NUMBER");
        }
        // The cast fails if the activity does not implement ActivityCallbackInterface. That is
        // only logged, so the screen still shows without a title.
        try {
            ((ActivityCallbackInterface)getLifecycleActivity()).setToolbarTitle(l10NService.getString("ux_checkin_validate_head"));
        } catch (Exception e) {
            Log.e(TAG, "Set header", e);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the helper from a fixed string carrying the PhoneSMSValidate flag value. It is
        // passed straight to the text watcher.
        QrBarcodeHelper qrBarcodeHelper = new QrBarcodeHelper("F|"+ BarcodeFlagField.PhoneSMSValidate.getFlagValue()+"|255|12345-5678789|DATENERFASSUNG|4711");

        TextInputLayout phoneContainer = view.findViewById(R.id.phone_textField);

        phone = view.findViewById(R.id.validate_phone);
        phone.setText(phoneNumber);

        // The watcher checks the field against the numbers the validation service already knows.
        phoneNumberValidTextWatcher = new PhoneNumberValidTextWatcher(qrBarcodeHelper, false, true, phoneContainer, phone, phoneNumberValidationService.getPhoneNumberValids());
        phone.addTextChangedListener(phoneNumberValidTextWatcher);
        smsTan = view.findViewById(R.id.sms_validate_text_field);
        // The TAN field and the validate button stay disabled until a TAN request returns a tanId.
        smsTan.setEnabled(false);

        Button smsValidateBtn = view.findViewById(R.id.sms_validate_button);
        smsValidateBtn.setOnClickListener(createSMSValidateButtonClickListener());

        validateTan = view.findViewById(R.id.validate_tan_button);
        validateTan.setOnClickListener(createTANValidateButtonClickListener());
        validateTan.setEnabled(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (validateBusSub == null){
            // The lambdas route each bus event to the fragment's handler.
            TanValidateFragment that = this;
            validateBusSub = new CompositeDisposable();
            validateBusSub.add(bus.subscribeFor(ValidateActionEvent.class, validateActionEvent -> that.handleValidateActionEvent(validateActionEvent)));
            validateBusSub.add(bus.subscribeFor(ValidatePhoneNumberActionEvent.class, validatePhoneNumberActionEvent -> that.handleValidatePhoneNumberActionEvent(validatePhoneNumberActionEvent)));
        }

        // Calls the watcher directly, with no edit, so the number already in the field is checked
        // again on every resume once the bus subscriptions are live.
        phoneNumberValidTextWatcher.afterTextChanged(null);
    }

    private View.OnClickListener createSMSValidateButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the field with the last used number. Editing it, for example adding a
                // digit, drops tanId so a TAN issued for the old number cannot be validated
                // against the new one.
                final String oldPhoneNr = phoneNumber;
                phoneNumber = phone.getText().toString();
                if (!phoneNumber.equals(oldPhoneNr)){
                    tanId = null;
                }

                // The check happens after phoneNumber is updated, so a rejected number is still
                // remembered.
                if (!phoneNumberIsValid){
                    showToast(l10NService.getString("ux_checkin_data_phonenumbercheck_failed"));
                    return;
                }

                // The context URL wins. Otherwise the stored TanRequestUrl is used, which is null
                // if it was never saved.
                String tanRequestUrl = contextService.getUrl("tanRequest");
                if (StringUtil.isEmpty(tanRequestUrl)){
                    tanRequestUrl = getLifecycleActivity().getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE).getString("TanRequestUrl", null);
                    Log.w(TAG, "No tan validation url in context try shared pref url '" + tanRequestUrl + "'");
                }

                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("mobileNumber", phoneNumber);
                String requestData = new Gson().toJson(dataMap);

                final Dialog loadingIndicator = nativeViewBuildService.showLoadingIndicator(getContext());

                // Only one request runs at a time. A new click cancels the previous request's
                // subscription.
                disposeSub();

                final long l = System.currentTimeMillis();

                // The post runs on the io scheduler, and the result is handled on the main thread,
                // where views may be touched. logTime gets the click time l both on subscribe and
                // on completion.
                subscribe = dataLoader
                        .postDataToServer(tanRequestUrl, dataMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Log.androidMainScheduler())
                        .doOnSubscribe(subscription -> Log.logTime(TAG, "send TAN Request", l))
                        .doOnComplete(()-> Log.logTime(TAG, "send TAN Request", l))
                        .subscribe(dataResponse -> {
                            nativeViewBuildService.dismissDialog(loadingIndicator);
                            // A result that is not a DataResponse is ignored once the dialog is
                            // gone.
                            if (dataResponse instanceof DataResponse) {
                                DataResponse ersp = (DataResponse) dataResponse;
                                if (ersp.isOk()) {
                                    Map<String, Object> respData = (Map<String, Object>) ersp.getData();
                                    // If the response has no tanId, the earlier value stays. After
                                    // a repeated request for an unchanged number, the old id is
                                    // still used.
                                    if (respData != null && respData.get("tanId") != null) {
                                        tanId = (String) respData.get("tanId");
                                    }
                                    if (StringUtil.isEmpty(tanId)) {
                                        showToast(l10NService.getString("ux_servererror_unknown_error"));
                                    } else {
                                        smsIsSended = true;
                                        validateTan.setEnabled(true);
                                        smsTan.setEnabled(true);
                                        smsTan.requestFocus();
                                    }
                                } else {
                                    // The server's status text is preferred, with a localized
                                    // generic message as fallback.
                                    String errorMessage = StringUtil.isNotEmpty(ersp.getStatusText()) ? ersp.getStatusText()
                                            : l10NService.getString("ux_servererror_unknown_error");
                                    showToast(errorMessage);
                                }
                            }
                        }, throwable -> {
                            nativeViewBuildService.dismissDialog(loadingIndicator);
                            String errorMsg = getErrorMsg(throwable);
                            showToast(errorMsg);
                            Log.e(TAG, "TAN Request", throwable);
                        });
            }
        };
    }

    private View.OnClickListener createTANValidateButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsTanString = smsTan.getText().toString();

                // keep only the digits of the entered TAN
                String pos = "";
                // Example: "12 34-5" becomes "12345". Input with no digits, like "abc", leaves pos
                // empty, so the field and smsTanString stay unchanged.
                for (int i = 0, len = smsTanString.length(); i < len; i++) {
                    char c = smsTanString.charAt(i);
                    if (Character.isDigit(c)) {
                        pos += c;
                    }
                }
                if (StringUtil.isNotEmpty(pos)){
                    smsTan.setText(pos);
                    smsTanString = pos;
                }

                // Without a tanId no TAN was requested for the current number. The button is
                // disabled again so the user must ask for a new SMS first.
                if (StringUtil.isEmpty(tanId)){
                    showToast(l10NService.getString("ux_servererror_unknown_error"));
                    smsIsSended = false;
                    validateTan.setEnabled(false);
                    return;
                }

                // Same fallback as the TAN request, using the TanValidateUrl preference key.
                String tanValidationUrl = contextService.getUrl("tanValidation");
                if (StringUtil.isEmpty(tanValidationUrl)){
                    tanValidationUrl = getLifecycleActivity().getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE).getString("TanValidateUrl", null);
                    Log.w(TAG, "No tan validation url in context try shared pref url '" + tanValidationUrl + "'");
                }

                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("tanId", tanId);
                dataMap.put("tanNo", smsTanString);
                String requestData = new Gson().toJson(dataMap);

                // The button stays enabled during and after the request, so a wrong TAN can be
                // corrected and sent again.
                smsIsSended = true;
                validateTan.setEnabled(true);

                final Dialog loadingIndicator = nativeViewBuildService.showLoadingIndicator(getContext());

                disposeSub();

                final long l = System.currentTimeMillis();

                subscribe = dataLoader
                        .postDataToServer(tanValidationUrl, dataMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Log.androidMainScheduler())
                        .doOnSubscribe(subscription -> Log.logTime(TAG, "send TAN Validate", l))
                        .doOnComplete(()-> Log.logTime(TAG, "send TAN Validate", l))
                        .subscribe(dataResponse -> {
                            nativeViewBuildService.dismissDialog(loadingIndicator);
                            if (dataResponse instanceof DataResponse) {
                                DataResponse ersp = (DataResponse) dataResponse;
                                if (ersp.isOk()) {
                                    Map<String, Object> respData = (Map<String, Object>) ersp.getData();
                                    String pseudonym = null;
                                    // signP is optional. When it is missing, the record is saved
                                    // with a null signature.
                                    if (respData != null && respData.get("signP") != null) {
                                        pseudonym = (String) respData.get("signP");
                                    }
                                    if (StringUtil.isEmpty(tanId)) {
                                        showToast(l10NService.getString("ux_servererror_unknown_error"));
                                    } else {
                                        // The record pairs the validated number with the returned
                                        // signature. Its save then ends the screen.
                                        PhoneNumberValid phoneNumberValid = new PhoneNumberValid();
                                        phoneNumberValid.setPhone(phoneNumber);
                                        phoneNumberValid.setSignature(pseudonym);
                                        saveAndFinish(phoneNumberValid);
                                    }
                                } else {
                                    String errorMessage = StringUtil.isNotEmpty(ersp.getStatusText()) ? ersp.getStatusText()
                                            : l10NService.getString("ux_servererror_unknown_error");
                                    showToast(errorMessage);
                                }
                            }
                        }, throwable -> {
                            nativeViewBuildService.dismissDialog(loadingIndicator);
                            String errorMsg = getErrorMsg(throwable);
                            showToast(errorMsg);
                            Log.e(TAG, "TAN Validate", throwable);
                        });
            }
        };
    }

    /**
     * Falls back to the localized no-connection text. A ServerResponseException supplies its own
     * message instead.
     */
    private String getErrorMsg(Throwable throwable) {
        String errorMsg = l10NService.getString("ux_networkerror_no_connect_short");
        if (throwable instanceof ServerResponseException) {
            errorMsg = ((ServerResponseException) throwable).getErrorMsg();
        }
        return errorMsg;
    }

    /**
     * Saves on the io scheduler. The returned list refreshes the validation service's cache, so
     * the watcher's known numbers stay current.
     */
    private void saveAndFinish(PhoneNumberValid phoneNumberValid) {
        disposePhoneSub();
        subscribePhoneValidator = phoneNumberValidDAO.saveValidPhoneNumberRx(phoneNumberValid)
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .subscribe(pnvList -> {
                    phoneNumberValidationService.updatePhoneNumberValidsList(pnvList);
                    final Intent returnIntent = new Intent();
                    // Hands the number back with tanId under PHONE_SIGNATURE, then finishes with
                    // RESULT_OK.
                    returnIntent.putExtra("PHONE_NUMBER", phoneNumber);
                    returnIntent.putExtra("PHONE_SIGNATURE", tanId);
                    getLifecycleActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getLifecycleActivity().finish();
                }, throwable -> {
                    showToast(l10NService.getString("ux_servererror_unknown_error"));
                    Log.e(TAG, "save " + phoneNumberValid, throwable);
                });

    }

    private void handleValidateActionEvent(@NonNull ValidateActionEvent validateActionEvent) {
        // This is the only place the SMS button's validity gate changes.
        phoneNumberIsValid = validateActionEvent.isValid();
    }

    private void handleValidatePhoneNumberActionEvent(@NonNull ValidatePhoneNumberActionEvent validatePhoneNumberActionEvent) {
        PhoneNumberValid pnv = validatePhoneNumberActionEvent.getPhoneNumberValid();
    }

    /**
     * Posts to the UI thread so it can be called from any thread. Styling is skipped when the
     * toast has no view, and other styling errors are only logged, so the toast may not show.
     */
    private void showToast(final String msg){
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(getLifecycleActivity(), msg, Toast.LENGTH_LONG);
                    View toastView = toast.getView();
                    if (toastView != null) {
                        // SRC_IN tints the toast's own background shape with the app colour
                        // without changing its outline.
                        toastView.getBackground().setColorFilter(getResources().getColor(R.color.foregroundHoney), PorterDuff.Mode.SRC_IN);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception e) {
                    Log.w(TAG, "Show Toast", e);
                }
            }
        });
    }



    /**
     * Bus and secondary subscriptions end here. A TAN request or validation in flight keeps
     * running so its result still dismisses the loading dialog; it ends in onDestroyView.
     */
    @Override
    public void onPause() {
        // Disposing ends both bus listeners. Resetting to null lets the next onResume subscribe
        // again.
        if (validateBusSub != null){
            validateBusSub.dispose();
            validateBusSub.clear();
            validateBusSub = null;
        }

        disposeSub2();
        disposePhoneSub();

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        disposeSub();
        super.onDestroyView();
    }

    /**
     * Used both before each new request and on view teardown. Nulling the field makes repeated
     * calls harmless.
     */
    private void disposeSub(){
        if (subscribe != null){
            subscribe.dispose();
            subscribe = null;
        }
    }

    private void disposeSub2(){
        if (subscribe2 != null){
            subscribe2.dispose();
            subscribe2 = null;
        }
    }

    private void disposePhoneSub(){
        if (subscribePhoneValidator != null){
            subscribePhoneValidator.dispose();
            subscribePhoneValidator = null;
        }
    }

}
