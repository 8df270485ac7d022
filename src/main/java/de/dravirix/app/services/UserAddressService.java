/*
 * Keeps the user's address state: after a fresh login it fetches a profile address from a server
 * URL, and it parses either a barcode or up to ten address entries from link parameters.
 * loadAddress starts a login stream; when that succeeds, loadData starts a second stream that
 * fills the address field. Each new call disposes the earlier stream of its kind first. Callers
 * read and clear the link entries, the barcode and the only-ticket-info flag through the
 * accessors.
 */
package de.dravirix.app.services;

import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.model.DataResponse;
import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.qrscan.utils.SeatInfoHelper;
import de.dravirix.app.services.oauth.OAuthService;
import de.dravirix.app.services.result.ServiceResult;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class UserAddressService {

    private static final String TAG = "UserAddressService";

    /**
     * Entries parsed from link parameters, in index order; while any are present, loadAddress
     * skips the server fetch.
     */
    List<Address> inAppAddresses = new ArrayList<>();
    boolean onlyTicketInfo = true;
    String barcode = null;
    /**
     * Set by loadData from the server reply; null before a load, after a failure or after
     * resetAddress.
     */
    Address address;

    @Inject
    StateService stateService;

    @Inject
    DataLoader dataLoader;

    @Inject
    LoginService loginService;

    @Inject
    ContextService contextService;

    @Inject
    PhoneNumberValidationService phoneNumberValidationService;

    @Inject
    L10NService l10NService;

    @Inject
    OAuthService oAuthService;

    /**
     * subscribe holds the login stream of loadAddress and subscribe2 the request of loadData.
     */
    private Disposable subscribe, subscribe2;

    @Inject
    public UserAddressService() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    public void loadAddress(final String url) {

        // Any failed check clears the address and ends the call: not logged in, an empty URL, or
        // link entries already present.
        if(!stateService.isLoggedIn() || !StringUtil.isNotEmpty(url) || !inAppAddresses.isEmpty()) {
            resetAddress();
            return;
        }

        disposeSub();
        address = null;

        // With OAuth, loadData is handed over as a callback to the token refresh; when not
        // authorized, nothing starts and the address stays null.
        if(contextService.hasOAuthLogin()) {
            if(oAuthService.isAuthorized()) {
                subscribe = oAuthService.refreshTokenAndSend2MoaLogin(() -> loadData(url))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Log.androidMainScheduler())
                        .subscribe(moaLoginRSP -> {}, throwable -> Log.e(TAG, "refreshToken", throwable));
            }
        } else {
            subscribe = loginService.doLogin(true, null, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Log.androidMainScheduler())
                    .subscribe(serviceResult -> {
                        if (serviceResult instanceof ServiceResult) {
                            // Only result code 0 leads to the data request.
                            if (serviceResult.getCode() == 0) {
                                loadData(url);
                            }
                        }
                    }, throwable -> Log.e(TAG, "load address", throwable));
        }
    }

    /**
     * A "code" value starting with "T|" or "F|" becomes the barcode and ends the call, leaving the
     * entries untouched. Otherwise the barcode is cleared and the new entries are appended to the
     * existing list, which this method does not clear.
     */
    public void saveInAppNavigationAddressesOrBarcode(final Map<String, Object> linkParams) {

        if(linkParams == null || linkParams.isEmpty()) {
            return;
        }

        final String linkBarcode = (String) linkParams.get("code");

        if(StringUtil.isNotEmpty(linkBarcode) && (linkBarcode.startsWith("T|") || linkBarcode.startsWith("F|"))) {
            barcode = linkBarcode;
            return;
        }

        onlyTicketInfo = true;
        barcode = null;

        try {

            String name;
            boolean hasTicketInfo;

            // For an index i, an entry is built when "n"+i, "ti"+i or "se"+i is set. For example,
            // only "ti3" present still yields an entry for index 3.
            for (int i = 1; i <= 10; i++) {

                name = (String) linkParams.get("n" + i);
                hasTicketInfo = StringUtil.isNotEmpty((String) linkParams.get("ti" + i)) || StringUtil.isNotEmpty((String) linkParams.get("se" + i));

                if (StringUtil.isEmpty(name) && !hasTicketInfo) {
                    continue;
                }

                final Address a = new Address(linkParams, i);

                // A phone signature given in the parameters is kept; only an empty one is computed
                // from the phone number.
                if (StringUtil.isEmpty(a.getPhoneSignature())) {
                    a.setPhoneSignature(phoneNumberValidationService.getPhoneSignature(a.getPhone()));
                }

                a.setSeat(SeatInfoHelper.createSeatInfoStringFromSeatInfoModel(l10NService, a.getSeatInfoModel()));
                inAppAddresses.add(a);

                if (!a.isTicketInfoOnly()) {
                    onlyTicketInfo = false;
                }

            }


        } catch (final Exception e) {
            // Entries added before the failure stay in the list.
            Log.e(TAG, "parse InAppLink params", e);
        }
    }

    /**
     * Pairs the given addresses with the link entries by position and overwrites each address's
     * flags, seat and ticket barcode. Each leftover link entry becomes a new appended address, and
     * the passed list is returned. With two addresses and three entries, the third entry adds a
     * new address. With three addresses and one entry, addresses two and three get a null seat and
     * a null barcode.
     */
    public List<Address> mergeExistingAddress(List<Address> addressList, Long flag, Long entryFlag) {

        int index = 0;
        for(Address a : addressList) {

            String seat = null, ticketBarcode = null;

            if(index < inAppAddresses.size()) {
                seat = inAppAddresses.get(index).getSeat();
                ticketBarcode = inAppAddresses.get(index).getTicketBarcode();
            }

            a.setFlags(flag);
            a.setEntryFlags(entryFlag);
            a.setSeat(seat);
            a.setTicketBarcode(ticketBarcode);

            index++;
        }

        if(index < inAppAddresses.size()) {

            while (index < inAppAddresses.size()) {

                final Address a = new Address(flag, entryFlag);
                a.setSeat(inAppAddresses.get(index).getSeat());
                a.setTicketBarcode(inAppAddresses.get(index).getTicketBarcode());
                addressList.add(a);

                index++;
            }

        }

        return addressList;
    }

    public String getBarcode() {
        return barcode;
    }

    public void clearBarcode() {
        barcode = null;
    }

    public List<Address> getInAppNavigationAddresses() {
        return inAppAddresses;
    }

    public boolean hasInAppAddresses() {
        return inAppAddresses.size() > 0;
    }

    /**
     * Parsing starts the flag at true, so an empty list would otherwise report only ticket info.
     */
    public boolean hasOnlyTicketInfo() {
        if(inAppAddresses.size() < 1) {
            onlyTicketInfo = false;
        }
        return onlyTicketInfo;
    }

    /**
     * Parsing appends to the list, so this is the way shown here to drop earlier entries.
     */
    public void clearInAppNvigationAddresses() {
        inAppAddresses.clear();
        onlyTicketInfo = false;
    }

    public Address getAddress() {
        return address;
    }

    public void resetAddress() {
        address = null;
    }

    /**
     * On an ok DataResponse, builds a new address from the string fields of the reply map and
     * computes its phone signature. A reply that is not ok leaves the address unchanged; an error
     * sets it to null.
     */
    private void loadData(final String url) {

        disposeSub2();

        final long ts = System.currentTimeMillis();

        subscribe2 = dataLoader.postDataToServer(url, null)
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .doOnSubscribe(Subscription -> {
                    Log.logTime(TAG, "Load Address start", ts);
                })
                .doOnComplete(() -> {
                    Log.logTime(TAG, "Load Address end", ts);
                })
                .subscribe(result -> {
                    if (result instanceof DataResponse) {
                        final DataResponse response = (DataResponse) result;
                        if (response.isOk()) {

                            final Map<String, Object> data =  (Map<String, Object>)response.getData();

                            final Address infosAddress = new Address();
                            infosAddress.setFirstName(getFromData(data, "firstName"));
                            infosAddress.setLastName(getFromData(data, "lastName"));
                            infosAddress.seteMail(getFromData(data, "email"));
                            infosAddress.setStreet(getFromData(data, "street"));
                            infosAddress.setZip(getFromData(data, "zip"));
                            infosAddress.setCity(getFromData(data, "city"));
                            infosAddress.setPhone(getFromData(data, "phone"));
                            infosAddress.setCountry(getFromData(data, "country"));
                            infosAddress.setPhoneSignature(phoneNumberValidationService.getPhoneSignature(infosAddress.getPhone()));

                            address = infosAddress;
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, "loadData address", throwable);
                    address = null;
                });
    }

    /**
     * Returns null for a missing map or key; a present value must be a String or the cast throws.
     */
    private String getFromData(final Map<String, Object> data, final String key) {
        if(data == null) {
            return null;
        }
        return (String)data.get(key);
    }

    private void disposeSub() {
        if(subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    private void disposeSub2() {
        if(subscribe2 != null) {
            subscribe2.dispose();
            subscribe2 = null;
        }
    }

}
