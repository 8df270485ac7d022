/*
 * Keeps an in-memory list of validated phone numbers mirrored from the database and looks up
 * signatures in it. Both Rx methods run the DAO call on the io scheduler, deliver on the main
 * scheduler and replace the whole list with the emitted result; updatePhoneNumberValidsList does
 * the same replacement synchronously. getPhoneSignature reads whatever the list holds at that
 * moment, so it returns null until a load has completed.
 */
package de.dravirix.app.qrscan.services;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.PhoneNumberValid;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PhoneNumberValidationService {
    private static final String TAG = PhoneNumberValidationService.class.getSimpleName();
    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;
    /**
     * The synchronized wrapper makes each single clear or addAll call atomic between the Rx
     * callbacks and callers, but clear followed by addAll is two calls, so a reader between them
     * can see an empty list.
     */
    private List<PhoneNumberValid> phoneNumberValids = Collections.synchronizedList(new ArrayList<>());

    private Disposable subscribe;
    private Disposable updateSubscribe;

    @Inject
    public PhoneNumberValidationService() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    public void loadValidPhoneNumberRx() {
        try {
            // Disposing the earlier load first means a slower previous query cannot overwrite the
            // list after a newer one has started.
            if (subscribe != null) {
                subscribe.dispose();
                subscribe = null;
            }
            subscribe = addressDatabaseServiceJ256.getPhoneNumberValidDAO()
                    .getAllAddressesRx()
                    .subscribeOn(Schedulers.io())/*async*/
                    .observeOn(Log.androidMainScheduler())/*result on main thread*/
                    .subscribe(validPhonNumbers -> {
                        phoneNumberValids.clear();
                        phoneNumberValids.addAll(validPhonNumbers);

                    }, (throwable) -> {
                        Log.e(TAG, "upload valid PhoneNumbers", throwable);
                    });
        } catch (Exception e) {
            Log.e(TAG, "loadValidPhoneNumberRx", e);
        }

    }

    public void addValidatedPhoneNumberRx(PhoneNumberValid phoneNumberValid) {
        try {
            if (updateSubscribe != null) {
                updateSubscribe.dispose();
                updateSubscribe = null;
            }
            updateSubscribe = addressDatabaseServiceJ256.getPhoneNumberValidDAO()
                    .saveValidPhoneNumberRx(phoneNumberValid)
                    .subscribeOn(Schedulers.io())/*async*/
                    .observeOn(Log.androidMainScheduler())/*result on main thread*/
                    .subscribe(validPhoneNumbers -> {
                        // Whatever the save emits becomes the entire list, so an emission holding
                        // only the new entry would leave just that entry.
                        phoneNumberValids.clear();
                        phoneNumberValids.addAll(validPhoneNumbers);
                    }, (throwable) -> {
                        Log.e(TAG, "upload valid PhoneNumbers", throwable);
                    });
        } catch (Exception e) {
            Log.e(TAG, "loadValidPhoneNumberRx", e);
        }
    }

    public void updatePhoneNumberValidsList(List<PhoneNumberValid> phoneNumberValids) {
        this.phoneNumberValids.clear();
        this.phoneNumberValids.addAll(phoneNumberValids);
    }

    public List<PhoneNumberValid> getPhoneNumberValids() {
        // Returns the live list, not a copy, so later loads change what the caller sees.
        return phoneNumberValids;
    }

    /**
     * Compares the exact string against each stored phone; the first match's signature is
     * returned, and empty input or no match gives null.
     */
    public String getPhoneSignature(String phoneNumber) {
        if (StringUtil.isEmpty(phoneNumber)) {
            return null;
        }
        for (PhoneNumberValid phoneNumberValid : phoneNumberValids) {
            if (phoneNumber.equals(phoneNumberValid.getPhone())) {
                return phoneNumberValid.getSignature();
            }
        }
        return null;
    }
}
