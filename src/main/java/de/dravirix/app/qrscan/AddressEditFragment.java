/*
 * Collects and edits the list of visitors for one scanned check-in code, with one inflated address
 * card per visitor inside the scroll view's inner layout. Each card carries an AddressTag that
 * links it to its entry in the addresses list, to a SeatInfoModel in seatInfoModelMap and, once
 * stored, to a database row. On resume the cards are built from the address DAO, merged with
 * addresses held by the user address service, and the flag sets of the QR helper decide which
 * fields show. The health switch, deletions and returning seat data post ValidateActionEvents,
 * which the fragment handles only while subscribed between resume and pause, enabling the next
 * button when every card reads back as a valid address. Seat info, phone validation and contact
 * picking return through activity results and dialogs, and saveAddresses reads every card back,
 * assigns vids, writes the rows and navigates on.
 */
package de.dravirix.app.qrscan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.internal.LinkedTreeMap;

import de.dravirix.app.IntentBuilder;
import de.dravirix.app.R;
import de.dravirix.app.bus.RxBus;
import de.dravirix.app.bus.ValidateActionEvent;
import de.dravirix.app.bus.ValidatePhoneNumberActionEvent;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.database.DatabaseService;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.loader.DataLoader;
import de.dravirix.app.qrscan.db.Address;
import de.dravirix.app.qrscan.db.AddressDAO;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.db.PhoneNumberValidDAO;
import de.dravirix.app.qrscan.forms.Country;
import de.dravirix.app.qrscan.model.AddressTag;
import de.dravirix.app.qrscan.model.SearchableItem;
import de.dravirix.app.qrscan.model.SeatInfoModel;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.qrscan.utils.AddressTextWatcher;
import de.dravirix.app.qrscan.utils.BarcodeFlagField;
import de.dravirix.app.qrscan.utils.EventBarcodeFlagField;
import de.dravirix.app.qrscan.utils.GetContacts;
import de.dravirix.app.qrscan.utils.PhoneNumberValidTextWatcher;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.qrscan.utils.ScanStatus;
import de.dravirix.app.qrscan.utils.ScreenUtils;
import de.dravirix.app.qrscan.utils.SpinnerUtils;
import de.dravirix.app.qrscan.view.SearchableListDialog;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.UserAddressService;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.collections4.CollectionUtils;

public class AddressEditFragment extends CheckInFragment implements SearchableListDialog.SearchableItem<SearchableItem> {

    static final String TAG = "AddressEditFragment";


    @Inject
    DatabaseService databaseService;

    @Inject
    ContextService contextService;

    @Inject
    DataLoader dataLoader;

    @Inject
    L10NService l10NService;

    @Inject
    @Named("appLanguage")
    String appLanguage;

    @Inject
    RxBus bus;

    @Inject
    NativeViewBuildService nativeViewBuildService;

    @Inject
    UserAddressService userAddressService;

    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;

    @Inject
    IntentBuilder intentBuilder;

    /**
     * Neither DAO is injected directly. The constructor fetches both from
     * addressDatabaseServiceJ256 after injection has filled that field.
     */
    AddressDAO addressDAO;
    PhoneNumberValidDAO phoneNumberValidDAO;


    /**
     * Upper bound checked by the "more" button. Once the addresses list holds 10 entries, the
     * button shows an alert instead of adding a card.
     */
    private final static int MAX_ADDRESSES = 10;
    /**
     * Built in onCreateView, either from the "QR_CODE" argument or from a fixed sample string. Its
     * barcode and event flag sets decide field visibility, are stamped into every new Address and
     * are read when choosing where saveAddresses navigates.
     */
    QrBarcodeHelper qrCode;
    Button nextButton;
    LinearLayout innerLayout;
    ScrollView scrollView;
    LinearLayout phoneValLayout;
    /**
     * Only read in the phone-validation result branch of onActivityResult, and only when it is
     * non-null.
     */
    PhoneNumberValidTextWatcher phoneNumberValidTextWatcher;
    /**
     * Keyed by each SeatInfoModel's hashCode, the same value stored in AddressTag.seatInfoHash, so
     * a card's tag leads to its seat data. Cleared in onDestroy.
     */
    Map<Integer, SeatInfoModel> seatInfoModelMap = new HashMap<>();

    /**
     * Keyed by AddressTag.hashCode(). That hash travels through the seat-info intent as
     * "addressTagHash", so a returning result can be mapped back to its card. The delete listener
     * removes entries.
     */
    Map<Integer, AddressTag> addressTagMap = new HashMap<>();

    /**
     * Mirrors the cards. bindNewAddress2View appends, deleteAddressViewById removes the entry with
     * the matching tag, and saveAddresses replaces the list with what it reads back from the
     * views. It stays null until the first load delivers, and the more button treats null like a
     * full list.
     */
    List<Address> addresses;
    /**
     * Alert, same-seat, empty-field and validateTan dialogs are kept in fields so onPause can
     * dismiss whichever of them is showing.
     */
    AlertDialog alertDialog;
    AlertDialog sameSeatDialog;
    AlertDialog emptyFieldDialog;
    AlertDialog validateTanDialog;
    /**
     * Card that asked for contacts while the permission was missing. It is reused when the
     * permission result arrives or when the user comes back from the system settings screen.
     */
    AddressTag requesPermissionTag;

    /**
     * Injection must run first, because the two DAO lookups dereference addressDatabaseServiceJ256
     * and databaseService, which are only set by inject. UNIQE_KEY joins the device id with the
     * creation time in milliseconds and is the key passed to every StringUtil.getChecksum call in
     * saveAddresses. Field initialisers such as the two maps have already run before this body.
     */
    @Inject
    public AddressEditFragment() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
        addressDAO = addressDatabaseServiceJ256.getAddressDAO();
        phoneNumberValidDAO = addressDatabaseServiceJ256.getPhoneNumberValidDAO();
        UNIQE_KEY = databaseService.getDeviceId() + "_" + System.currentTimeMillis();
    }

    /**
     * Filled by the same inject call in the constructor, even though it is declared after it. It
     * supplies phone signatures and the current phone-number validity list.
     */
    @Inject
    PhoneNumberValidationService phoneNumberValidationService;
    ArrayList<Country> countryItems;

    /**
     * Gate for reloading cards from the database in onResume. Set true in onCreateView,
     * onDestroyView and at the end of onResume. Set false in onPause and by both activity-result
     * handlers, so a plain pause/resume or a return from another activity keeps the cards and
     * their unsaved edits.
     */
    boolean loadAddressesFromDB = true;
    /**
     * True when the "EDIT_MODE" argument is present, whatever its value. In this mode every field
     * is shown, end icons are cleared and the health row is hidden.
     */
    boolean editOnly = false;
    /**
     * Set after a seat-info result. onResume then posts one ValidateActionEvent once the bus
     * subscription exists again, and clears the flag.
     */
    boolean onResumeValidateAddressAgain = false;
    /**
     * True when the "FROM_AGB" argument is present. It hides the health row on every card.
     */
    boolean fromAGB = false;
    String navigate2DataSend = null;
    private Disposable subscribe;
    /**
     * Shared by the contact read, the address load and the DB delete. onStop disposes whichever
     * subscription is stored last.
     */
    private Disposable subscribeAddress;
    /**
     * Cache of the phone contacts from the first successful read. Later picks reuse it instead of
     * querying the content resolver again.
     */
    List<Address> contactAddresses;


    /**
     * Used both for the permission request and for the startActivityForResult to system settings.
     * Either path ends by retrying retrieveContactAddr for requesPermissionTag.
     */
    public static final int CONTACT_PERMISSION_REQUEST_CODE = 342;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        loadAddressesFromDB = true;
        l10NService.replaceResourceStrings(getView());
        // Each of the mode arguments counts as set when its string is present, whatever its value.
        // navigate2DataSend is kept as given, including null.
        if (getArguments() != null) {
            String qrCodeString = getArguments().getString("QR_CODE");
            editOnly = getArguments().getString("EDIT_MODE") != null;
            fromAGB = getArguments().getString("FROM_AGB") != null;
            navigate2DataSend = getArguments().getString("NAVIGATE_2_DATA_SEND");
            qrCode = new QrBarcodeHelper(qrCodeString);
            // A QR string that fails validation still creates the helper, but its flags are
            // replaced by testFlags. Name, email, phone, address and health fields then show.
            if (!qrCode.isValid()) {
                qrCode.setBarcodeFlagFields(BarcodeFlagField.getStatusFlags(testFlags));
            }
        } else {
            // Without arguments, the fixed sample string and testFlags are used, so the screen
            // still has flags to work with.
            qrCode = new QrBarcodeHelper("F|255|255|12345-5678789|DATENERFASSUNG|4711");
            qrCode.setBarcodeFlagFields(BarcodeFlagField.getStatusFlags(testFlags));
        }

        // Reset so layout tags for this view restart from LAYOUT_TAG + 1.
        layoutTagId = 0;
        View view = inflater.inflate(R.layout.fragment_address_edit, container, false);
        l10NService.replaceResourceStrings(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.textview_second);
        // Shows the raw QR string, or a fixed notice when no helper exists.
        textView.setText(qrCode != null ? qrCode.getRawString() : "QR code is null");

        Button button_first = view.findViewById(R.id.more_address);
        button_first.setOnClickListener(createMoreButtonListener());

        nextButton = view.findViewById(R.id.button_next_page);
        nextButton.setOnClickListener(createNextButtonListener());
        scrollView = view.findViewById(R.id.address_layout_scroll_view);
        innerLayout = scrollView.findViewById(R.id.scroll_view_inner_layout);
        phoneValLayout = innerLayout.findViewById(R.id.phone_val_layout);

        TextView headerTextView = innerLayout.findViewById(R.id.scroll_header_textview);
        if (editOnly) {
            headerTextView.setText(l10NService.getString("ux_checkin_visitors_headertext"));
        } else {
            headerTextView.setText(l10NService.getString("ux_checkin_visitors_needed_text"));
        }
        // The country list is chosen by app language from a resource named "country_" plus the
        // language. A failure is only logged and leaves countryItems as it was.
        try {
            countryItems = SpinnerUtils.loadCountryList("country_" + appLanguage, getLifecycleActivity());
        } catch (Exception e) {
            Log.w(TAG, "count addresses", e);
        }
        // The hosting activity must implement ActivityCallbackInterface. Otherwise this cast
        // throws ClassCastException.
        ActivityCallbackInterface activityCallbackInterface = ((ActivityCallbackInterface) getLifecycleActivity());
        activityCallbackInterface.setToolbarTitle(l10NService.getString("ux_checkin_visitors_header"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clicking the contact button walks up to the card (R.id.address_layout) and opens the contact
     * picker for that card's AddressTag. Nothing happens if no such ancestor exists.
     */
    private void addFromContactClickListener(View addressView) {
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = findAddressView(v);
                if (view != null) {
                    retrieveContactAddr(((AddressTag) view.getTag()));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cards only when the flag allows it, then re-arms the flag. onPause clears it
        // again, so only a fresh view triggers another load.
        if (loadAddressesFromDB) {
            fillExistingAddressInBackround();
        }
        loadAddressesFromDB = true;
        // Subscribes once per resume: onPause disposes and nulls validateBusSub. The same block in
        // onActivityResult may already have run, since results arrive before onResume, and then
        // this one is skipped so no handler is registered twice.
        if (validateBusSub == null) {
            AddressEditFragment that = this;
            validateBusSub = new CompositeDisposable();
            validateBusSub.add(
                    bus.subscribeFor(ValidateActionEvent.class, t -> {
                        that.handleValidateActionEvent(t);
                    })
            );
            validateBusSub.add(
                    bus.subscribeFor(ValidatePhoneNumberActionEvent.class, t -> {
                        that.handleValidatePhoneNumberActionEvent(t);
                    })
            );
        }
        // Posted only after the subscription above exists, so the handler re-evaluates the cards
        // after a seat-info result and updates the next button.
        if (onResumeValidateAddressAgain) {
            bus.post(new ValidateActionEvent(true));
        }
        onResumeValidateAddressAgain = false;
    }

    /**
     * Two paths. Without READ_CONTACTS the target card is remembered and the permission is
     * requested, and the result handlers call back in here. With it, contacts are read on the io
     * scheduler, or taken from the cache, and shown in a SearchableListDialog whose click lands in
     * onSearchableItemClicked for the remembered card.
     */
    private void retrieveContactAddr(final AddressTag addressTag) {
        // Check for permission
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // this.requesPermissionTag used when onRequestPermissionsResult is called
            requesPermissionTag = addressTag;
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_PERMISSION_REQUEST_CODE);
        } else {
            // The null check happens only after permission is held, so a null tag can still be
            // stored and trigger the permission request.
            if (addressTag == null) {
                Log.w(TAG, "--> retriveContactAddr addressTag is null");
                return;
            }
            // The indicator is dismissed in doOnComplete on the main scheduler. On error it stays
            // open, because doOnComplete does not run and the error consumer only logs.
            Dialog dialog = nativeViewBuildService.showLoadingIndicator(getContext());
            // Disposes any earlier read, so at most one contact query is in flight.
            if (this.subscribeAddress != null) {
                this.subscribeAddress.dispose();
            }
            // if contactAddresses not in RAM then read Contacts from phone
            this.subscribeAddress = Flowable.<List<Address>>create(emitter -> {
                if (emitter.isCancelled()) {
                    return;
                }
                List<Address> addresses = this.contactAddresses != null ? this.contactAddresses : new GetContacts(countryItems).getContactsFromPhone(getLifecycleActivity().getContentResolver());
                emitter.onNext(addresses);
                emitter.onComplete();

            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Log.androidMainScheduler())
                    .doOnComplete(() -> {
                        dialog.dismiss();
                    })
                    .subscribe(cAddresses -> {
                        // Keeps the first list received. The items below are built from the cache,
                        // which matches cAddresses on the first call.
                        if (contactAddresses == null) {
                            contactAddresses = cAddresses;
                        }
                        // transform List<Address> to List<SearchableItems>
                        List<SearchableItem> itemList = new ArrayList<>();
                        for (Address address : contactAddresses) {
                            Log.d(TAG, address.toString());
                            itemList.add(new SearchableItem(address, addressTag));
                        }
                        SearchableListDialog searchableListDialog = SearchableListDialog.newInstance(itemList);
                        searchableListDialog.setTitle(l10NService.getString("ux_checkin_visitors_fill_from_contacts"));
                        searchableListDialog.setOnSearchableItemClickListener(this);
                        FragmentManager fragmentManager = getParentFragmentManager();
                        // The dialog is shown only while the fragment is attached, since the
                        // contact read may finish after it left the screen.
                        if (this.isAdded()) {
                            searchableListDialog.show(fragmentManager, "TAG");
                        }
                    }, throwable -> {
                        Log.e(TAG, "read phone contact's", throwable);
                    });
        }
    }

    /**
     * Spaces are removed from the phone number, e.g. "0171 234 567" becomes "0171234567". The card
     * is then found by the tag stored in the item and rebound with keepTicketAndSeat true. The
     * main-visitor flag comes from the card's own tag, not from the contact.
     */
    @Override
    public void onSearchableItemClicked(SearchableItem item, int position) {
        Address address = item.getAddress();
        if (address.getPhone() != null && address.getPhone().contains(" ")) {
            address.setPhone(address.getPhone().replace(" ", ""));
        }
        View addressView = findAddressFromInnerLayout(item.getAddressTag());
        if (addressView == null) {
            Log.e(TAG, "Can't find addressView for tag : " + item.getAddressTag());
        } else {
            bindAddress2View(addressView, address, ((AddressTag) addressView.getTag()).firstAddress, true);
        }
    }


    /**
     * Counts the stored addresses first. A loading indicator appears only for two or more rows, so
     * 0 or 1 rows load without one and loadAllAddresses gets a null dialog to dismiss.
     */
    private void fillExistingAddressInBackround() {
        addressDAO.countOfRx()
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .subscribe(count -> {
                    Dialog dialog = null;
                    if (count > 1) {
                        dialog = nativeViewBuildService.showLoadingIndicator(getContext());
                    }
                    loadAllAddresses(dialog);
                }, throwable -> {
                    Log.e(TAG, "load addresses", throwable);
                });

    }

    /**
     * Three cases decide the list. If the user address service has in-app addresses and not only
     * ticket info, the table is cleared and those addresses become new cards. If it has only
     * ticket info, the stored rows (or the user address when none are stored) are merged with the
     * QR flags. Without in-app addresses, an empty table falls back to the user address. Whatever
     * is left is bound, or one empty main-visitor card is created.
     */
    private void loadAllAddresses(Dialog dialog) {
        this.subscribeAddress = addressDAO.getAllAddressesRx()
                .subscribeOn(Schedulers.io())
                .observeOn(Log.androidMainScheduler())
                .doOnComplete(() -> {
                    nativeViewBuildService.dismissDialog(dialog);
                })
                .subscribe(nAddresses -> {
                    addresses = nAddresses;
                    if (userAddressService.hasInAppAddresses()) {
                        if (!userAddressService.hasOnlyTicketInfo()) {
                            // Starts from an empty list, so bindNewAddress2View appends only the
                            // in-app addresses and none of the stored rows.
                            addresses = new ArrayList<Address>();
                            // Fire-and-forget clear: errors are logged in doOnError, and both
                            // subscribe callbacks are empty.
                            addressDAO.clearTableRx()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Log.androidMainScheduler())
                                    .doOnError(throwable -> {
                                        Log.e(TAG, "Clear address table", throwable);
                                    })
                                    .subscribe(ignored -> { }, t -> { });
                            boolean firstAddress = true;
                            // Each in-app address gets the current barcode and event flags and a
                            // phone signature before binding. Only the first one in iteration
                            // order becomes the main visitor.
                            for (Address address : userAddressService.getInAppNavigationAddresses()) {
                                address.setFlags(BarcodeFlagField.toLong(qrCode.getBarcodeFlagFields()));
                                address.setEntryFlags(EventBarcodeFlagField.toLong(qrCode.getEventBarcodeFlagFields()));
                                address.setPhoneSignature(phoneNumberValidationService.getPhoneSignature(address.getPhone()));
                                bindNewAddress2View(address, firstAddress);
                                firstAddress = false;
                            }
                            // The in-app list is consumed here. The early return skips
                            // addAllAddresses2View, because the cards were already bound one by
                            // one.
                            userAddressService.clearInAppNvigationAddresses();
                            return;
                        } else {
                            if (nAddresses.size() == 0 && userAddressService.getAddress() != null) {
                                nAddresses.add(userAddressService.getAddress());
                            }
                            addresses = userAddressService.mergeExistingAddress(nAddresses, BarcodeFlagField.toLong(qrCode.getBarcodeFlagFields()), EventBarcodeFlagField.toLong(qrCode.getEventBarcodeFlagFields()));
                            userAddressService.clearInAppNvigationAddresses();

                        }
                    } else if (nAddresses.size() == 0 && userAddressService.getAddress() != null) {
                        userAddressService.getAddress().setFirstAddress(true);
                        nAddresses.add(userAddressService.getAddress());
                        addresses = nAddresses;
                    }

                    // An empty list leads to exactly one new card. It is the user address
                    // re-stamped with the QR flags if the service has one, otherwise a blank
                    // Address carrying those flags.
                    if (addresses.size() > 0) {
                        addAllAddresses2View();
                    } else {
                        Address address = new Address(BarcodeFlagField.toLong(qrCode.getBarcodeFlagFields()), EventBarcodeFlagField.toLong(qrCode.getEventBarcodeFlagFields()));
                        address.setFirstAddress(true);
                        if (addresses.size() == 0) {
                            Address userAddress = userAddressService.getAddress();
                            if (userAddress != null) {
                                userAddress.setFlags(BarcodeFlagField.toLong(qrCode.getBarcodeFlagFields()));
                                userAddress.setEntryFlags(EventBarcodeFlagField.toLong(qrCode.getEventBarcodeFlagFields()));
                                userAddress.setFirstAddress(true);
                                address = userAddress;
                            }
                        }
                        bindNewAddress2View(address, true);
                    }
                }, throwable -> {
                    Log.e(TAG, "load addresses", throwable);
                    nativeViewBuildService.dismissDialog(dialog);
                });
    }

    /**
     * Counter appended to LAYOUT_TAG. It is incremented before each card is created, so tags
     * within one view run aLayout_1, aLayout_2, and so on.
     */
    Integer layoutTagId = 0;

    /**
     * Creates one card per list entry in order. The card at index 0 is always bound and tagged as
     * the main visitor, and its Address gets the flag if it lacks it. The tag carries the row id,
     * so deleting the card also deletes the row. The SeatInfoModel is created before the view, so
     * the card's tag already has its seatInfoHash when the view is built.
     */
    private void addAllAddresses2View() {
        for (int i = 0; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            boolean firstAddress = true;
            if (i == 0 && !address.isFirstAddress()) {
                address.setFirstAddress(true);
            } else if (i > 0) {
                firstAddress = address.isFirstAddress();
            }
            layoutTagId += 1;
            AddressTag addrTag = new AddressTag(address.getId(), LAYOUT_TAG + layoutTagId, (i == 0));
            addressTagMap.put(addrTag.hashCode(), addrTag);
            createAndAddSeatInfoModel(address, addrTag);
            address.setAddressTag(addrTag);
            View addView = createAddressViewAndAdd2ScrollView(addrTag);
            bindAddress2View(addView, address, (i == 0), false);
        }
    }

    /**
     * Appends first, then tags the card with dbId -1. getAllAddressFromView copies ids only when
     * they are above 0, and the delete listener calls the DAO only for ids above 0, so -1 marks a
     * card never stored.
     */
    private void bindNewAddress2View(Address address, boolean firstAddress) {
        addresses.add(address);
        layoutTagId += 1;
        AddressTag addrTag = new AddressTag(-1, LAYOUT_TAG + layoutTagId, firstAddress);
        addressTagMap.put(addrTag.hashCode(), addrTag);
        address.setAddressTag(addrTag);
        createAndAddSeatInfoModel(address, addrTag);
        View addView = createAddressViewAndAdd2ScrollView(addrTag);
        bindAddress2View(addView, address, firstAddress, false);
    }

    /**
     * Fills one card from an Address. The seven text fields go through the textViewIds table, the
     * country spinner is rebuilt, event fields go through eventTextViewIds, and the health switch
     * is wired to post validation events. firstAddress picks the headline and, with the QR flags,
     * the field visibility.
     */
    private void bindAddress2View(View addView, final Address address, boolean firstAddress, boolean keepTicketAndSeat) {
        // recipient
        TextView textView = addView.findViewById(R.id.recipient);
        if (firstAddress) {
            textView.setText(l10NService.getString("ux_checkin_visitors_mainvisitor_headline"));
        } else {
            textView.setText(l10NService.getString("ux_checkin_visitors_morevisitor_headline"));
        }
        setTextAndValidMarker(addView, R.id.first_name, address.getFirstName(), firstAddress);
        setTextAndValidMarker(addView, R.id.last_name, address.getLastName(), firstAddress);
        setTextAndValidMarker(addView, R.id.email, address.geteMail(), firstAddress);
        setTextAndValidMarker(addView, R.id.phone, address.getPhone(), firstAddress);
        setTextAndValidMarker(addView, R.id.street_and_nr, address.getStreet(), firstAddress);
        setTextAndValidMarker(addView, R.id.zip, address.getZip(), firstAddress);
        setTextAndValidMarker(addView, R.id.city, address.getCity(), firstAddress);

        // The seat button is tagged with the row id. The click handler does not read this tag; it
        // finds the card's AddressTag instead.
        View button_first = addView.findViewById(R.id.ticketnumber_scan);
        button_first.setTag(address.getId());
        View.OnClickListener listener = createSeatInfoButtonClickListener();
        button_first.setOnClickListener(listener);

        TextView seatsView = addView.findViewById(R.id.seat);
        seatsView.setOnClickListener(listener);

        // spinner
        ArrayAdapter<Country> dataAdapter = new ArrayAdapter<Country>(this.getContext(), R.layout.spinner_dropdown);
        dataAdapter.addAll(countryItems);

        ImageView ok = addView.findViewById(R.id.spinner_ok);
        ok.setVisibility(View.GONE);
        Spinner spinner = addView.findViewById(R.id.spinner_country);
        spinner.setAdapter(dataAdapter);
        if (StringUtil.isNotEmpty(address.getCountry())) {
            int selectedId = SpinnerUtils.getSelectedCountryId(countryItems, address.getCountry());
            // set value from db
            if (selectedId >= 0) {
                spinner.setSelection(selectedId);
                checkCountry(ok, selectedId);
            }
        }

        spinner.setOnItemSelectedListener(createSpinnerOnItemSelectedListener());
        // The country row follows CheckAddress, like street, zip and city.
        setVisible(spinner, EnumSet.of(BarcodeFlagField.CheckAddress), firstAddress);

        // Event Barcode Flags
        String addInfo = null;
        // addInfo is always null here. The addr_info row has kind 0 in eventTextViewIds, so this
        // call only decides whether that row is visible.
        setEventTextAndValidMarker(addView, R.id.addr_info, addInfo);

        String ticketCode = null;
        String seat = null;
        // With keepTicketAndSeat, whatever getTextFromId returns for both ids before the
        // event-field update is written back after it. Both calls resolve the id through
        // eventTextViewIds.
        if (keepTicketAndSeat) {
            ticketCode = getTextFromId(addView, R.id.ticketnumber);
            seat = getTextFromId(addView, R.id.seat);
        }

        setEventTextAndValidMarker(addView, R.id.ticketnumber, address.getTicketBarcode());
        setEventTextAndValidMarker(addView, R.id.seat, address.getSeat());
        if (keepTicketAndSeat) {
            setTextFromId(addView, R.id.ticketnumber, ticketCode);
            setTextFromId(addView, R.id.seat, seat);
        }

        // Gesundheits Bescheinigung
        final LinearLayout linearLayoutBox = addView.findViewById(R.id.switch_box_layout);
        // A red box marks an unconfirmed health check. A transparent one marks a confirmed check.
        if (address.isHealthyCheck()) {
            linearLayoutBox.setBackgroundResource(R.drawable.background_transparent_box);
        } else {
            linearLayoutBox.setBackgroundResource(R.drawable.background_red_box);
        }
        final Switch healthyCheck = addView.findViewById(R.id.healthyCheck_switch);
        healthyCheck.setTag(addView.getTag());
        healthyCheck.setChecked(address.isHealthyCheck());
        // Each toggle recolours the box and posts a validation event, so the next button follows
        // the switch.
        healthyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    linearLayoutBox.setBackgroundResource(R.drawable.background_transparent_box);
                    bus.post(new ValidateActionEvent(true));
                } else {
                    linearLayoutBox.setBackgroundResource(R.drawable.background_red_box);
                    bus.post(new ValidateActionEvent(false));
                }
            }
        });
        setVisible(healthyCheck, EnumSet.of(BarcodeFlagField.CheckHealthy), firstAddress);

        // The initial validation post depends on CheckHealthy in the QR flags and reports the
        // switch's starting state.
        if (qrCode.getBarcodeFlagFields().contains(BarcodeFlagField.CheckHealthy)) {
            if (address.isHealthyCheck()) {
                bus.post(new ValidateActionEvent(true));
            } else {
                bus.post(new ValidateActionEvent(false));
            }
        }
        // Runs after setVisible, so in these modes the health row is hidden even when the flags
        // would show it.
        if (fromAGB || editOnly) {
            addView.findViewById(R.id.ll_healthyCheck).setVisibility(View.GONE);
        }
    }

    /**
     * Rows are {TextInputLayout id, EditText id, flag mask}. A field is shown when the QR barcode
     * flags share any flag with its mask. For example, email shows only under CheckEmail, while
     * the name rows also show under PhoneSMSValidate. Row order matters: in edit mode,
     * createAddressViewAndAdd2ScrollView clears end icons only from index 2 on, which leaves both
     * name rows alone.
     */
    long[][] textViewIds = {
            {R.id.layout_first_name, R.id.first_name, (BarcodeFlagField.CheckName.getFlagValue() + BarcodeFlagField.PhoneSMSValidate.getFlagValue())},
            {R.id.layout_last_name, R.id.last_name, (BarcodeFlagField.CheckName.getFlagValue() + BarcodeFlagField.PhoneSMSValidate.getFlagValue())},
            {R.id.layout_email, R.id.email, BarcodeFlagField.CheckEmail.getFlagValue()},
            {R.id.layout_phone, R.id.phone, BarcodeFlagField.CheckPhone.getFlagValue() + BarcodeFlagField.PhoneSMSValidate.getFlagValue()},
            {R.id.layout_street_and_nr, R.id.street_and_nr, BarcodeFlagField.CheckAddress.getFlagValue()},
            {R.id.layout_zip, R.id.zip, BarcodeFlagField.CheckAddress.getFlagValue()},
            {R.id.layout_city, R.id.city, BarcodeFlagField.CheckAddress.getFlagValue()}
    };

    /**
     * Fallback mask used in onCreateView when the QR string is missing or invalid. It adds the
     * flag values of name, email, phone, address and health.
     */
    long testFlags =
            BarcodeFlagField.CheckName.getFlagValue() +
                    BarcodeFlagField.CheckEmail.getFlagValue() +
                    BarcodeFlagField.CheckPhone.getFlagValue() +
                    BarcodeFlagField.CheckAddress.getFlagValue() +
                    BarcodeFlagField.CheckHealthy.getFlagValue();

    /**
     * Rows are {layout id, view id, kind, mask}. Kind 1 rows are editable fields that get a text
     * watcher, text and an end icon. Kind 0 rows only have their layout's visibility set.
     * setEventVisible reads the mask as the set of event flags under which the row shows.
     */
    long eventTextViewIds[][] = {
            // Ticketnumber, Barcode
            {R.id.addr_info, R.id.addr_info, 0, (EventBarcodeFlagField.SeatDescriptionMandatory.getFlagValue() + EventBarcodeFlagField.TicketCodeMandatory.getFlagValue())},
            // Tischnummer, Table
            {R.id.layout_table_name, R.id.table_name, 1, (EventBarcodeFlagField.TicketCodeOptional.getFlagValue() + EventBarcodeFlagField.SeatDescriptionMandatory.getFlagValue() + EventBarcodeFlagField.PhoneSMSValidate.getFlagValue())},
            // Zimmer, Room
            {R.id.layout_room_nr, R.id.room_nr, 1, (EventBarcodeFlagField.TicketCodeOptional.getFlagValue() + EventBarcodeFlagField.TicketCodeMandatory.getFlagValue() + EventBarcodeFlagField.PhoneSMSValidate.getFlagValue() + EventBarcodeFlagField.TicketCodeNotVisible.getFlagValue())},
    };

    /**
     * Shows the ok icon when the country at this index has non-empty spinner text, and hides it
     * otherwise. view can be the card or the spinner's parent, as long as it contains spinner_ok.
     */
    private void checkCountry(View view, int position) {
        ImageView ok = view.findViewById(R.id.spinner_ok);
        if (StringUtil.isEmpty(countryItems.get(position).getSpinnerText())) {
            ok.setVisibility(View.GONE);
        } else {
            ok.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clears the reload flag first, so the onResume that follows keeps the current cards. Request
     * 7160 carries seat data for one card, 7150 carries a phone number with its signature, and the
     * contact code comes back from the settings screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadAddressesFromDB = false;

        if (resultCode == Activity.RESULT_OK && requestCode == 7160) {
            Integer dbId = data.getIntExtra("DB_ID", -1);
            String addressTagId = data.getStringExtra("ADDRESS_TAG");
            Integer addressTagHash = data.getIntExtra("addressTagHash", -1);
            // The tag hash set by the seat-info button finds the card's tag. If either the tag or
            // its model is missing, a fresh model is filled from the extras; it is only used to
            // update the fields and is never put into the map.
            AddressTag tag = this.addressTagMap.get(addressTagHash);
            SeatInfoModel seatInfoModel = null;
            if (tag != null) {
                seatInfoModel = getSeatInfoModel(tag);
            }
            if (seatInfoModel == null) {
                Log.w(TAG, "no seatInfoModel for " + tag);
                seatInfoModel = new SeatInfoModel();
            }
            updateSeatInfoModel(seatInfoModel, data);
            updateSeatInfoEditTextView(tag, seatInfoModel);
            this.onResumeValidateAddressAgain = true;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 7150) {
            // Phone number is validated
            if (validateBusSub == null) {
                AddressEditFragment that = this;
                validateBusSub = new CompositeDisposable();
                validateBusSub.add(
                        bus.subscribeFor(ValidateActionEvent.class, t -> {
                            that.handleValidateActionEvent(t);
                        })
                );
                validateBusSub.add(
                        bus.subscribeFor(ValidatePhoneNumberActionEvent.class, t -> {
                            that.handleValidatePhoneNumberActionEvent(t);
                        })
                );
            }
            // The signature is stored as the phone EditText's tag, which getAllAddressFromView
            // copies into phoneSignature for that card.
            String phone = data.getStringExtra("PHONE_NUMBER");
            String phoneSignature = data.getStringExtra("PHONE_SIGNATURE");
            // the validated phone number goes to the first address view
            if (innerLayout.getChildCount() > 0) {
                View addressView = null;
                for (int index = 0, size = innerLayout.getChildCount(); index < size; index++) {
                    View view = innerLayout.getChildAt(index);
                    // Picks the first LinearLayout child not tagged IGNORE_ME, that is, the
                    // topmost card.
                    if (view instanceof LinearLayout && !"IGNORE_ME".equals(view.getTag())) {
                        addressView = view;
                        break;
                    }
                }
                if (addressView != null) {
                    EditText phoneView = addressView.findViewById(R.id.phone);
                    if (phoneView != null) {
                        phoneView.setTag(phoneSignature);
                        phoneView.setText(phone);
                        hideKeyboard(getLifecycleActivity());
                    }
                }
            }
            // The watcher receives the updated validity list and re-runs its check with a null
            // Editable.
            if (phoneNumberValidTextWatcher != null) {
                phoneNumberValidTextWatcher.updatePhoneNumberValid(phoneNumberValidationService.getPhoneNumberValids());
                phoneNumberValidTextWatcher.afterTextChanged(null);
            }
        } else if (requestCode == CONTACT_PERMISSION_REQUEST_CODE) {
            // Reached on return from the system settings screen, whatever the result code.
            // retrieveContactAddr checks the permission again, so a refusal there leads back to a
            // new request.
            if (this.requesPermissionTag != null) {
                retrieveContactAddr(this.requesPermissionTag);
            }
        }
    }

    /**
     * Runs 100 ms later on a Handler bound to the calling thread's looper, so the focused view is
     * looked up only after the result has been applied. AssertionError is caught alongside
     * exceptions.
     */
    public void hideKeyboard(final Activity activity) {
        new Handler().postDelayed(() -> {
            try {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    final InputMethodManager imm;
                    imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            } catch (Exception | java.lang.AssertionError e) {
                Log.e("ScreenUtils", "hideKeyboard", e);
            }
        }, 100);
    }

    /**
     * Only stops the next onResume from reloading the cards.
     */
    public void onActivityResultFromMainActivity(int requestCode, int resultCode, Intent data) {
        loadAddressesFromDB = false;
    }

    /**
     * Toggles the nearest LinearLayout container, not the field itself. Edit mode shows
     * everything. Otherwise the container is visible when the QR barcode flags contain any flag of
     * fieldFlag, so a mask of name plus PhoneSMSValidate shows under either flag.
     */
    private void setVisible(View mview, EnumSet<BarcodeFlagField> fieldFlag, boolean isFirstAddress) {
        View layout = findParentLinearLayout(mview);
        if (layout != null) {
            if (this.editOnly) {
                layout.setVisibility(View.VISIBLE);
            } else if (CollectionUtils.containsAny(qrCode.getBarcodeFlagFields(), fieldFlag)) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Precedence: a row whose own mask contains TicketCodeNotVisible is hidden in every mode, even
     * edit mode; the room row's mask does. Otherwise edit mode shows the row, and outside it the
     * row needs an event flag shared with the QR. Reaching the card itself only logs, then toggles
     * it anyway.
     */
    private void setEventVisible(View mview, EnumSet<EventBarcodeFlagField> eventBcSet) {
        View layout = findParentLinearLayout(mview);
        if (layout != null && layout instanceof LinearLayout) {
            if (layout.getId() == R.id.address_layout) {
                Log.e(TAG, "--> Fehler im Address layout ! Jetzt haben wir das address_layout !!");
            }
            if (CollectionUtils.containsAny(eventBcSet, EnumSet.of(EventBarcodeFlagField.TicketCodeNotVisible))) {
                layout.setVisibility(View.GONE);
            } else if (this.editOnly) {
                layout.setVisibility(View.VISIBLE);
            } else if (CollectionUtils.containsAny(qrCode.getEventBarcodeFlagFields(), eventBcSet)) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps null to an empty string for setText.
     */
    private String notNullString(String str) {
        if (str == null) {
            return new String("");
        }
        return str;
    }

    /**
     * Looks the EditText id up in column 1 of textViewIds. It sets the text, shows the end icon
     * only for non-empty text and applies the row's visibility mask. An id that is not in the
     * table changes nothing.
     */
    private void setTextAndValidMarker(View addView, int editTxtId, String text, boolean isFirstAddress) {
        EditText editText = null;
        TextInputLayout textInputLayout = null;
        for (int i = 0; i < textViewIds.length; i++) {
            if (editTxtId == textViewIds[i][1]) {
                textInputLayout = addView.findViewById((int) textViewIds[i][0]);
                editText = addView.findViewById((int) textViewIds[i][1]);

                EnumSet<BarcodeFlagField> bcSet = BarcodeFlagField.getStatusFlags(textViewIds[i][2]);
                editText.setText(notNullString(text));
                if (StringUtil.isEmpty(text)) {
                    textInputLayout.setEndIconVisible(false);
                } else {
                    textInputLayout.setEndIconVisible(true);
                }
                setVisible(editText, bcSet, isFirstAddress);
                return;
            }
        }
    }

    /**
     * Kind 1 rows set visibility from the EditText's container, then the text and the end icon.
     * Kind 0 rows set visibility from the layout itself. For example, addr_info shows when the QR
     * event flags include SeatDescriptionMandatory or TicketCodeMandatory, or in edit mode. An
     * unknown id does nothing.
     */
    private void setEventTextAndValidMarker(View addView, int editTxtId, String text) {
        EditText editText;
        View layout = null;
        TextInputLayout textInputLayout;
        for (int i = 0; i < eventTextViewIds.length; i++) {
            if (editTxtId == eventTextViewIds[i][1]) {
                layout = addView.findViewById((int) eventTextViewIds[i][0]);
                if (eventTextViewIds[i][2] == 1) {
                    textInputLayout = (TextInputLayout) layout;
                    editText = addView.findViewById((int) eventTextViewIds[i][1]);
                    EnumSet<EventBarcodeFlagField> bcSet = EventBarcodeFlagField.getStatusFlags(eventTextViewIds[i][3]);
                    setEventVisible(editText, bcSet);
                    editText.setText(notNullString(text));
                    if (StringUtil.isEmpty(text)) {
                        textInputLayout.setEndIconVisible(false);
                    } else {
                        textInputLayout.setEndIconVisible(true);
                    }
                    return;
                } else {
                    EnumSet<EventBarcodeFlagField> bcSet = EventBarcodeFlagField.getStatusFlags(eventTextViewIds[i][3]);
                    setEventVisible(layout, bcSet);
                    return;
                }
            }
        }
    }

    /**
     * Returns the field's current text, or null when the id is not in eventTextViewIds.
     */
    private String getTextFromId(View addView, int editTxtId) {
        EditText editText = null;
        TextInputLayout textInputLayout = null;
        String retStr;
        for (int i = 0; i < eventTextViewIds.length; i++) {
            if (editTxtId == eventTextViewIds[i][1]) {
                textInputLayout = addView.findViewById((int) eventTextViewIds[i][0]);
                editText = addView.findViewById((int) eventTextViewIds[i][1]);
                retStr = getText(editText.getText());
                return retStr;
            }
        }
        return null;
    }

    /**
     * Writes the text back, with null becoming "". An id that is not in eventTextViewIds is
     * ignored.
     */
    private void setTextFromId(View addView, int editTxtId, String oldText) {
        EditText editText = null;
        TextInputLayout textInputLayout = null;
        for (int i = 0; i < eventTextViewIds.length; i++) {
            if (editTxtId == eventTextViewIds[i][1]) {
                textInputLayout = addView.findViewById((int) eventTextViewIds[i][0]);
                editText = addView.findViewById((int) eventTextViewIds[i][1]);
                editText.setText(notNullString(oldText));
                return;
            }
        }
    }

    /**
     * Inflates a card and tags it. It wires all seven text watchers and the watchers of kind 1
     * event rows, plus the contact and delete buttons. The card is inserted at childCount - 1, so
     * with n children it lands just before the current last child: cards stay in creation order
     * and the last child stays last.
     */
    private View createAddressViewAndAdd2ScrollView(AddressTag addrTag) {
        // create new layout and add it to the scrollView
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        LinearLayout addView = (LinearLayout) layoutInflater.inflate(R.layout.layout_address, null);
        l10NService.replaceResourceStrings(addView);

        if (addrTag != null) {
            addView.setTag(addrTag);
        }
        for (int i = 0; i < textViewIds.length; i++) {
            // In edit mode, end icons and errors are cleared for every text row except the two
            // name rows. In the event loop only kind 1 rows from index 2 on are cleared.
            if (editOnly && i > 1) {
                clearEndIcon(addView, (int) textViewIds[i][0], (int) textViewIds[i][1]);
            }
            addTextWatcher(addView, i, addrTag.firstAddress);
        }
        for (int i = 0; i < eventTextViewIds.length; i++) {
            if (editOnly && i > 1 && eventTextViewIds[i][2] == 1) {
                clearEndIcon(addView, (int) eventTextViewIds[i][0], (int) eventTextViewIds[i][1]);
            }
            if (eventTextViewIds[i][2] == 1) {
                addEventTextWatcher(addView, i);
            }
        }

        addFromContactClickListener(addView.findViewById(R.id.from_contact));
        final View button_delete = addView.findViewById(R.id.delete_icon);
        button_delete.setTag(addrTag);
        button_delete.setOnClickListener(createDeleteListener());

        int index = innerLayout.getChildCount() - 1;
        innerLayout.addView(addView, index);
        return addView;
    }

    /**
     * Hides the end icon and clears any error on one field pair.
     */
    private void clearEndIcon(View addView, int textInputId, int editTxtId) {
        TextInputLayout textInputLayout;
        EditText editText;
        textInputLayout = addView.findViewById(textInputId);
        textInputLayout.setEndIconVisible(false);
        editText = addView.findViewById(editTxtId);
        editText.setError(null);
    }

    /**
     * Clears any error first, then attaches an AddressTextWatcher built with the QR helper and the
     * edit-mode flag for this field pair.
     */
    private void addTextWatcher(View addView, final int index, final boolean firstAddress) {
        TextInputLayout textInputLayout;
        EditText editText;
        long[] result = textViewIds[index];

        int textInputID = (int) result[0];
        int editTextId = (int) result[1];
        long bcSet = result[2];

        textInputLayout = addView.findViewById(textInputID);
        editText = addView.findViewById(editTextId);
        editText.setError(null);

        TextWatcher watcher = new AddressTextWatcher(qrCode, editOnly, textInputLayout, editText);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Same wiring as addTextWatcher, applied to one eventTextViewIds row.
     */
    private void addEventTextWatcher(View addView, final int index) {
        TextInputLayout textInputLayout;
        EditText editText;
        long[] result = eventTextViewIds[index];

        int textInputID = (int) result[0];
        int editTextId = (int) result[1];
        long bcSet = result[2];

        textInputLayout = addView.findViewById(textInputID);
        editText = addView.findViewById(editTextId);
        editText.setError(null);

        TextWatcher watcher = new AddressTextWatcher(qrCode, editOnly, textInputLayout, editText);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Starts with the view itself and walks up. TextInputLayout is itself a LinearLayout, so it is
     * skipped explicitly to reach the row container around it. Containers tagged IGNORE_ME are
     * skipped too. A null view yields null.
     */
    private View findParentLinearLayout(View mview) {
        if (mview == null) return null;
        if (mview instanceof LinearLayout && !(mview instanceof TextInputLayout)) {
            if (!"IGNORE_ME".equals(mview.getTag())) {
                return mview;
            }
        }
        return findParentLinearLayout((View) mview.getParent());
    }

    /**
     * Walks up to the card root (R.id.address_layout). It returns null once the parent is no
     * longer a View.
     */
    private View findAddressView(View mView) {
        if (mView.getId() == R.id.address_layout) {
            return mView;
        }
        if (mView.getParent() != null && mView.getParent() instanceof View) {
            return findAddressView((View) mView.getParent());
        }
        return null;
    }

    /**
     * Scans only direct children of innerLayout and matches with AddressTag.equals. It returns
     * null when no card carries the tag.
     */
    private LinearLayout findAddressFromInnerLayout(AddressTag addressTag) {
        for (int index = 0, size = this.innerLayout.getChildCount(); index < size; index++) {
            View view = this.innerLayout.getChildAt(index);
            if (view instanceof LinearLayout && !"IGNORE_ME".equals(view.getTag())) {
                if (addressTag.equals(view.getTag())) {
                    return (LinearLayout) view;
                }
            }
        }
        return null;
    }

    /**
     * Collects the cards first and removes them afterwards, because removing children inside the
     * index loop would shift the remaining ones and skip some.
     */
    private void deleteAllAddressesFromView() {
        List<View> removeList = new ArrayList<>();
        for (int index = 0, size = innerLayout.getChildCount(); index < size; index++) {
            View view = innerLayout.getChildAt(index);
            if (view instanceof LinearLayout && !"IGNORE_ME".equals(view.getTag())) {
                if (view.getTag() instanceof AddressTag) {
                    removeList.add(view);
                }
            }
        }
        for (View view : removeList) {
            this.innerLayout.removeView(view);
        }
    }

    /**
     * Returns the Integer tag of the nearest address_layout ancestor. An address_layout whose tag
     * is not an Integer is passed over, and the walk continues upward.
     */
    private Integer findDbId(View mview) {
        if (mview.getId() == R.id.address_layout && mview.getTag() != null && mview.getTag() instanceof Integer) {
            return (Integer) mview.getTag();
        }
        if (mview.getParent() != null && mview.getParent() instanceof View) {
            return findDbId((View) mview.getParent());
        }
        return null;
    }

    /**
     * Checks the view itself for a switch_box_layout with an Integer tag. From its parent on, the
     * walk continues through findDbId.
     */
    private Integer findSwitchTag(View mview) {
        if (mview.getId() == R.id.switch_box_layout && mview.getTag() != null && mview.getTag() instanceof Integer) {
            return (Integer) mview.getTag();
        }
        if (mview.getParent() != null && mview.getParent() instanceof View) {
            return findDbId((View) mview.getParent());
        }
        return null;
    }

    /**
     * Builds a fresh Address per card with the current QR flags instead of reusing list entries.
     * Order matters: the seat model, when present, overwrites the ticket barcode read from the
     * field and sets all seat parts, and then the seat EditText overwrites seat again. So the
     * visible seat text wins, while the ticket barcode comes from the model.
     */
    private List<Address> getAllAddressFromView() {
        List<Address> addressList = new ArrayList<>();

        for (int index = 0, size = innerLayout.getChildCount(); index < size; index++) {
            View currentAddressView = innerLayout.getChildAt(index);
            if (currentAddressView instanceof LinearLayout && !"IGNORE_ME".equals(currentAddressView.getTag())) {
                Address address = new Address(BarcodeFlagField.toLong(qrCode.getBarcodeFlagFields()), EventBarcodeFlagField.toLong(qrCode.getEventBarcodeFlagFields()));
                address.setFirstAddress(getFirstAddressFromTag(currentAddressView.getTag()));
                Integer dbId = getDbIdFromTag(currentAddressView.getTag());
                // Unsaved cards carry dbId -1 (and non-AddressTag tags give -1), so only stored
                // rows keep their id.
                if (dbId > 0) {
                    address.setId(dbId);
                }
                EditText editText;
                editText = currentAddressView.findViewById(R.id.first_name);
                address.setFirstName(getText(editText.getText()));
                editText = currentAddressView.findViewById(R.id.last_name);
                address.setLastName(getText(editText.getText()));
                editText = currentAddressView.findViewById(R.id.email);
                address.seteMail(getText(editText.getText()));
                editText = currentAddressView.findViewById(R.id.phone);
                address.setPhone(getText(editText.getText()));
                if (editText.getTag() instanceof String) {
                    address.setPhoneSignature((String) editText.getTag());
                }
                editText = currentAddressView.findViewById(R.id.street_and_nr);
                address.setStreet(getText(editText.getText()));
                editText = currentAddressView.findViewById(R.id.zip);
                address.setZip(getText(editText.getText()));
                editText = currentAddressView.findViewById(R.id.city);
                address.setCity(getText(editText.getText()));
                editText = currentAddressView.findViewById(R.id.ticketnumber);
                address.setTicketBarcode(getText(editText.getText()));
                Spinner spinner = currentAddressView.findViewById(R.id.spinner_country);
                Country country = (Country) spinner.getSelectedItem();
                // No selection stores an empty country code rather than null.
                if (country != null) {
                    address.setCountry(country.getCode());
                } else {
                    address.setCountry("");
                }
                Switch healthySwitch = currentAddressView.findViewById(R.id.healthyCheck_switch);
                address.setHealthyCheck(healthySwitch.isChecked());

                SeatInfoModel seatInfoModel = getSeatInfoModel(getAddressTag(currentAddressView.getTag()));
                if (seatInfoModel != null) {
                    address.setTicketBarcode(seatInfoModel.ticketNumber);
                    address.setSeat(seatInfoModel.seat);
                    address.setEntrance(seatInfoModel.entrance);
                    address.setArea(seatInfoModel.area);
                    address.setRow(seatInfoModel.row);
                    address.setSingleSeat(seatInfoModel.singleSeat);
                    address.setAddition(seatInfoModel.addition);
                }

                editText = currentAddressView.findViewById(R.id.seat);
                address.setSeat(getText(editText.getText()));
                addressList.add(address);
            }
        }
        return addressList;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. Failures such as a detached
     * activity are only logged.
     */
    private void showToast(final String msg) {
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(getLifecycleActivity(), msg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception ex) {
                    Log.w(TAG, "Show Toast", ex);
                }
            }
        });
    }

    /**
     * Writes the model's ticket number and seat into the card's two fields on the UI thread. A
     * missing card is skipped, and other failures are logged.
     */
    private void updateSeatInfoEditTextView(AddressTag addressTag, final SeatInfoModel seatInfoModel) {
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout view = findAddressFromInnerLayout(addressTag);
                    if (view != null) {
                        EditText editText = view.findViewById(R.id.ticketnumber);
                        editText.setText(StringUtil.notNull(seatInfoModel.ticketNumber));
                        editText = view.findViewById(R.id.seat);
                        editText.setText(StringUtil.notNull(seatInfoModel.seat));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateEditText :" + String.valueOf(seatInfoModel), e);
                }
            }
        });
    }

    /**
     * Returns -1 for null or foreign tags, which callers' id > 0 checks treat as an unsaved card.
     */
    private Integer getDbIdFromTag(Object tag) {
        if (tag == null) return -1;
        if (tag instanceof AddressTag) {
            AddressTag addrTag = (AddressTag) tag;
            return addrTag.dbId;
        }
        return -1;
    }

    private AddressTag getAddressTag(Object tag) {
        if (tag instanceof AddressTag) {
            return (AddressTag) tag;
        }
        return null;
    }


    /**
     * False unless the tag is an AddressTag marked as first address.
     */
    private boolean getFirstAddressFromTag(Object tag) {
        if (tag == null) return false;
        AddressTag addrTag = getAddressTag(tag);
        if (addrTag != null) {
            return addrTag.firstAddress;
        }
        return false;
    }

    /**
     * Returns null, not "", when the field has no Editable.
     */
    private String getText(Editable editable) {
        if (editable != null) {
            return editable.toString();
        }
        return null;
    }

    /**
     * Als SeatInfoModel wird eine Objekt bezeichnet, das beliebige Informationen
     * über die Platzdaten aufnehmen kann. Um dem Objekt eindeutig seiner jeweiligen
     * Adresse zuordnen zu können, wird im AddressTag der hashCode des Objektes
     * gespeichert, der wiederum zur Identifikation der Objekte in der
     * seatInfoModelMap verwendet wird.
     */

    private SeatInfoModel createAndAddSeatInfoModel(Address address, AddressTag addressTag) {
        // Overwrites an existing link after logging it, so a rebinding leaves the old model in the
        // map unreferenced by the tag.
        if (addressTag.seatInfoHash != -1) {
            Log.w(TAG, "SeatInfoHash exist " + addressTag);
        }
        SeatInfoModel seatInfoModel = new SeatInfoModel(address);
        addressTag.seatInfoHash = seatInfoModel.hashCode();
        seatInfoModelMap.put(seatInfoModel.hashCode(), seatInfoModel);
        return seatInfoModel;
    }

    private SeatInfoModel getSeatInfoModel(AddressTag addressTag) {
        // A seatInfoHash of 0 or below is treated as having no model, even if the map holds one
        // under that key.
        if (addressTag.seatInfoHash <= 0) return null;
        if (this.seatInfoModelMap.containsKey(addressTag.seatInfoHash)) {
            return seatInfoModelMap.get(addressTag.seatInfoHash);
        }
        return null;
    }

    private void removeSeatInfoModel(int hashCode) {
        if (this.seatInfoModelMap.containsKey(hashCode)) {
            this.seatInfoModelMap.remove(hashCode);
        }
    }

    /**
     * Button Callback um dem Layout eine Adresse hinzuzufügen
     */
    private View.OnClickListener createMoreButtonListener() {
        // Adds a card while fewer than MAX_ADDRESSES entries exist. The new card is the main
        // visitor only when the list is empty, e.g. after every card was deleted. A null list,
        // before loading finishes, shows the limit alert instead.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addresses != null && addresses.size() < MAX_ADDRESSES) {
                    Address address = new Address(BarcodeFlagField.toLong(qrCode.getBarcodeFlagFields()), EventBarcodeFlagField.toLong(qrCode.getEventBarcodeFlagFields()));
                    bindNewAddress2View(address, addresses.size() == 0);
                } else {
                    LinkedTreeMap<String, Object> contentMap = new LinkedTreeMap<>();
                    contentMap.put("title", l10NService.getString("ux_checkin_visitors_button_adduser"));
                    contentMap.put("text", l10NService.getString("ux_checkin_visitors_max"));
                    alertDialog = nativeViewBuildService.showAlert(getContext(), contentMap, null, false, true);
                }
            }
        };
    }

    /**
     * Duplicate seats first ask for confirmation. Otherwise it saves with the edit-mode
     * empty-field check turned on.
     */
    private View.OnClickListener createNextButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                if (isSameSeat()) {
                    showSameSeatDialog();
                } else {
                    AddressEditFragment.this.saveAddresses(false, true);
                }
            }
        };
    }

    /**
     * Button Callback um dem Layout die jeweilige Adresse wieder zu entfernen
     *
     * @return Callback Objekt
     */
    private View.OnClickListener createDeleteListener() {
        // The tag leaves addressTagMap first. A stored card (dbId > 0) disappears only after the
        // DB delete succeeds, and a delete error leaves it on screen. An unsaved card is removed
        // at once and a validation event refreshes the next button.
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AddressTag addrTag = (AddressTag) v.getTag();

                if (addressTagMap.containsKey(addrTag.hashCode())) {
                    addressTagMap.remove(addrTag.hashCode());
                }

                Integer id = addrTag.dbId;
                if (id != null && id > 0) {
                    AddressEditFragment.this.subscribeAddress = addressDAO.deleteByIdRx(id).subscribeOn(Schedulers.io())
                            .observeOn(Log.androidMainScheduler())
                            .subscribe(integer -> {
                                deleteAddressViewById(v, addrTag);
                            }, throwable -> {
                                Log.e(TAG, "delete id", throwable);
                            });
                } else {
                    deleteAddressViewById(v, addrTag);
                    bus.post(new ValidateActionEvent(true));
                }
            }
        };
    }

    private void deleteAddressViewById(View view, AddressTag addrTag) {
        final View addressView = findAddressView(view);
        // The card is removed only if it still carries this tag. The list entry with the same tag
        // is dropped as well, and if several match, the last one is dropped.
        if (addressView != null && addrTag.equals(addressView.getTag())) {
            innerLayout.removeView(addressView);
            // remove address also from the address list !!!!
            Address addressForDelete = null;
            for (Address address : addresses) {
                if (addrTag.equals(address.getAddressTag())) {
                    addressForDelete = address;
                }
            }
            if (addressForDelete != null) {
                Log.d(TAG, "Remove " + addressForDelete);
                addresses.remove(addressForDelete);
            }
        }
        // countOf runs on the calling thread. When no rows remain, the next button is disabled and
        // the scan status resets to None. Any exception here is swallowed.
        try {
            // Button 'weiter' deaktivieren, wenn gar keine Adresse mehr anhängt ist
            if (this.addressDAO.countOf() < 1) {
                this.nextButton.setEnabled(false);
                ((ActivityCallbackInterface) getLifecycleActivity()).setScanStatus(EnumSet.of(ScanStatus.None));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set in the constructor and used as the key for every vid checksum this instance computes.
     */
    private String UNIQE_KEY;

    /**
     * onBackPressed marks the back-button path; showEmptyFieldDialog lets edit mode ask about
     * empty fields first. DAO reads and writes run on the calling thread, and any exception is
     * logged and ends the save.
     */
    public void saveAddresses(boolean onBackPressed, boolean showEmptyFieldDialog) {
        try {
            List<Address> allAddresses = getAllAddressFromView();
            // No cards: the user is told data is missing. On the back path the real back press
            // follows 150 ms later.
            if (allAddresses.size() == 0) {
                showToast(l10NService.getString("ux_checkin_data_required_missing"));
                if (onBackPressed) {
                    new Handler().postDelayed(() -> {
                        ((ActivityCallbackInterface) getLifecycleActivity()).doSuperOnBackPressed();
                    }, 150);
                }
                return;
            }

            boolean addressValid = false;

            // In edit mode, one card with an empty field is enough to show the dialog and stop.
            // Its "yes" button calls back with showEmptyFieldDialog false, which skips this check.
            if (showEmptyFieldDialog && this.editOnly) {
                boolean found = false;
                for (Address address : allAddresses) {
                    if (address.isOneFieldEmpty()) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    showEmptyFieldDialog();
                    return;
                }
            }
            if (!onBackPressed) {
                ActivityCallbackInterface callbackInterface = ((ActivityCallbackInterface) getLifecycleActivity());
                callbackInterface.resetLastTransmissionDate();
            }
            // Cards are handled in screen order. A valid one is written. An invalid but non-empty
            // one on the back path is written anyway and ends the method with a back press. An
            // invalid one on the next path shows a toast and stops, so cards above it are already
            // saved. Empty invalid cards on the back path are skipped.
            for (Address address : allAddresses) {
                if (address.isValid(this.editOnly)) {
                    addressValid = true;
                    Address dbAddress = this.addressDAO.getAddressId(address.getId());
                    // Vid rule: a new checksum when the data differs from the stored row, when
                    // there is no stored row or when its vid is null. Otherwise the stored vid is
                    // kept, so an unchanged address keeps its vid across saves.
                    if (!address.dataEquals(dbAddress)) {
                        address.setVid(StringUtil.getChecksum(address.addressAsMapWithOutVid(qrCode), UNIQE_KEY, true));
                    } else {
                        if (dbAddress == null) {
                            address.setVid(StringUtil.getChecksum(address.addressAsMapWithOutVid(qrCode), UNIQE_KEY, true));
                        } else if (dbAddress.getVid() == null) {
                            address.setVid(StringUtil.getChecksum(address.addressAsMapWithOutVid(qrCode), UNIQE_KEY, true));
                        } else {
                            address.setVid(dbAddress.getVid());
                        }
                    }
                    address.setUpdateDate(new Date(System.currentTimeMillis()));
                    addressDAO.createOrUpdate(address);
                } else if (onBackPressed && !address.isEmpty()) {
                    address.setUpdateDate(new Date(System.currentTimeMillis()));
                    address.setVid(StringUtil.getChecksum(address.addressAsMapWithOutVid(qrCode), UNIQE_KEY, true));
                    addressDAO.createOrUpdate(address);
                    ScreenUtils.hideKeyboard(getLifecycleActivity());
                    ((ActivityCallbackInterface) getLifecycleActivity()).doSuperOnBackPressed();
                    return;
                } else if (!onBackPressed) {
                    showToast(l10NService.getString("ux_checkin_check_not_filled_header"));
                    return;
                }
            }
            // From here on the list holds the addresses read back from the views.
            addresses = allAddresses;
            ScreenUtils.hideKeyboard(getLifecycleActivity());
            // Edit mode returns to the selection screen on the next path, and sets HasAddress only
            // if at least one card was valid.
            if (editOnly) {
                if (addressValid && !onBackPressed) {
                    ((ActivityCallbackInterface) getLifecycleActivity()).setScanStatus(EnumSet.of(ScanStatus.HasAddress));
                }
                if (!onBackPressed) {
                    NavHostFragment.findNavController(AddressEditFragment.this).navigate(R.id.action_AddressEditFragment_to_SelectionFragment);
                }
            } else {
                EnumSet<ScanStatus> scanStatusFlags;
                Bundle bundle = new Bundle();
                bundle.putString("QR_CODE", qrCode.getRawString());
                scanStatusFlags = ((ActivityCallbackInterface) getLifecycleActivity()).getScanStatuses();
                // An already-sent QR code goes to the upload screen. Otherwise the scan status
                // gains HasAddress and IsChecked, loses IsSend, and the result screen opens with
                // the raw QR in the bundle.
                if (qrCode.isSend()) {
                    if (!onBackPressed) {
                        NavHostFragment.findNavController(AddressEditFragment.this).navigate(R.id.action_AddressEditFragment_to_uploadAddressFragment, bundle);
                    }
                } else {
                    scanStatusFlags.add(ScanStatus.HasAddress);
                    scanStatusFlags.add(ScanStatus.IsChecked);
                    scanStatusFlags.remove(ScanStatus.IsSend);
                    ((ActivityCallbackInterface) getLifecycleActivity()).setScanStatus(scanStatusFlags);
                    if (!onBackPressed) {
                        NavHostFragment.findNavController(AddressEditFragment.this).navigate(R.id.action_AddressEditFragment_to_addressResultFragment, bundle);
                    }
                }
            }
            // The back path always ends with the activity's own back handling, once the statuses
            // have been updated.
            if (onBackPressed) {
                ((ActivityCallbackInterface) getLifecycleActivity()).doSuperOnBackPressed();
            }
        } catch (Exception e) {
            Log.e(TAG, "Save addresses ", e);
        }
    }

    /**
     * Opens UserScanExtraActivity for the clicked card with its layout tag, row id, tag hash and
     * current seat data. Request 7160 brings the edited data back to onActivityResult, which finds
     * the card again through the tag hash.
     */
    private View.OnClickListener createSeatInfoButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View addressView = findAddressView(view);
                final AddressTag addressTag = (AddressTag) addressView.getTag();
                Intent intent = new Intent(getContext(), UserScanExtraActivity.class);
                intent.putExtra("GET_SEAT_INFO", "GET_SEAT_INFO");
                intent.putExtra("ADDRESS_TAG", addressTag.layoutTag);
                intent.putExtra("DB_ID", addressTag.dbId);
                intent.putExtra("addressTagHash", addressTag.hashCode());
                seatInfoModel2IntentData(intent, getSeatInfoModel(addressTag));
                startActivityForResult(intent, 7160);
            }
        };
    }

    /**
     * Extra keys must match updateSeatInfoModel: "seatInfo" carries addition and "combindSeatInfo"
     * carries the combined seat.
     */
    private void seatInfoModel2IntentData(Intent intent, SeatInfoModel seatInfoModel) {
        intent.putExtra("ticketNumber", seatInfoModel.ticketNumber);
        intent.putExtra("entrance", seatInfoModel.entrance);
        intent.putExtra("area", seatInfoModel.area);
        intent.putExtra("row", seatInfoModel.row);
        intent.putExtra("singleSeat", seatInfoModel.singleSeat);
        intent.putExtra("seatInfo", seatInfoModel.addition);
        intent.putExtra("combindSeatInfo", seatInfoModel.seat);
    }

    /**
     * Copies every seat part from the result extras, so a missing extra sets that part to null.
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

    /**
     * The ok icon follows the selection only outside edit mode. The spinner's parent is the
     * container that holds spinner_ok.
     */
    private AdapterView.OnItemSelectedListener createSpinnerOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!editOnly) {
                    AddressEditFragment.this.checkCountry((View) (parent.getParent()), position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                View view = (View) parent.getParent();
                ImageView ok = view.findViewById(R.id.spinner_ok);
                ok.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Both the live permission check and the first grant result must pass. Otherwise a dialog
     * offers the system settings, which come back through onActivityResult with the same request
     * code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Check for permission
        if (requestCode == CONTACT_PERMISSION_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                retrieveContactAddr(requesPermissionTag);
            } else {
                showContactPermissionDialog();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Disposing subscribeAddress cancels a pending contact read, address load or delete callback,
     * so none of them touch the views after stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        if (this.subscribeAddress != null) {
            this.subscribeAddress.dispose();
            this.subscribeAddress = null;
        }
    }


    /**
     * Re-arms the reload, so a recreated view is filled from the database again.
     */
    public void onDestroyView() {
        loadAddressesFromDB = true;
        super.onDestroyView();
    }

    /**
     * Prefix of every card's layout tag, followed by layoutTagId.
     */
    private final static String LAYOUT_TAG = "aLayout_";

    /**
     * Null means not subscribed. onResume or the phone-validation result creates it, and onPause
     * disposes and nulls it.
     */
    private CompositeDisposable validateBusSub = null;

    /**
     * Ignores the event's payload and re-reads every card. The phone-validation row shows as soon
     * as any card has both a phone and a signature. The next button is enabled only with at least
     * one card and every card valid, so one invalid card among three disables it.
     */
    private void handleValidateActionEvent(ValidateActionEvent event) {
        List<Address> addresses = getAllAddressFromView();
        boolean validAddresses = addresses.size() != 0;
        boolean phoneNumberAndSignatureExist = false;
        for (Address address : addresses) {
            Log.d(TAG, "Address " + address);
            if (StringUtil.isNotEmpty(address.getPhoneSignature()) && StringUtil.isNotEmpty(address.getPhone())) {
                if (phoneValLayout != null)
                    phoneValLayout.setVisibility(View.VISIBLE);
                phoneNumberAndSignatureExist = true;
            }
        }
        if (!phoneNumberAndSignatureExist) {
            phoneIsValidated = false;
        }
        for (Address address : addresses) {
            if (!address.isValid(this.editOnly)) {
                validAddresses = false;
                break;
            }
        }
        nextButton.setEnabled(validAddresses);
    }

    boolean phoneIsValidated = false;

    /**
     * A null validity hides the phone-validation row and clears phoneIsValidated. Any other value
     * shows the row and sets it.
     */
    private void handleValidatePhoneNumberActionEvent(ValidatePhoneNumberActionEvent event) {
        if (event.getPhoneNumberValid() == null) {
            if (phoneValLayout != null) {
                phoneValLayout.setVisibility(View.GONE);
            }
            phoneIsValidated = false;
        } else {
            phoneIsValidated = true;
            if (phoneValLayout != null)
                phoneValLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Empty seats are ignored and fewer than two cards never count as duplicates. Seats "12", "",
     * "12" give true; "12", "13" give false.
     */
    private boolean isSameSeat() {
        List<Address> addresses = getAllAddressFromView();
        if (addresses.size() <= 1) {
            return false;
        }
        boolean duplicate = false;
        Map<String, String> seatMap = new HashMap<>();
        for (Address address : addresses) {
            String key = StringUtil.isEmpty(address.getSeat()) ? "" : address.getSeat();
            if (!"".equals(key)) {
                if (seatMap.containsKey(key)) {
                    duplicate = true;
                }
                seatMap.put(key, "X");
            }
        }
        return duplicate;
    }

    /**
     * Buttons are matched by their localized labels. "No" asks the inner layout to bring the
     * focused field into view, and "yes" saves without the empty-field check.
     */
    private void showEmptyFieldDialog() {
        LinkedTreeMap<String, Object> contentMap = new LinkedTreeMap<>();
        contentMap.put("title", l10NService.getString("ux_checkin_check_not_filled_header"));
        contentMap.put("text", l10NService.getString("ux_checkin_check_not_filled_text"));
        List<String> buttonList = new ArrayList<>();
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_not_filled_no));
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_not_filled_yes));
        contentMap.put("buttonList", buttonList);

        Emitter<Object> buttonEmitter = new Emitter<Object>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                if (l10NService.getString(R.string.ux_checkin_check_not_filled_no).equals(o)) {
                    AddressEditFragment.this.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Activity currentActivity = getLifecycleActivity();
                                View focusedView = currentActivity.getCurrentFocus();
                                if (AddressEditFragment.this.innerLayout != null) {
                                    AddressEditFragment.this.innerLayout.requestChildFocus(focusedView, focusedView);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "request focus", e);
                            }
                        }
                    });
                } else if (l10NService.getString(R.string.ux_checkin_check_not_filled_yes).equals(o)) {
                    AddressEditFragment.this.saveAddresses(false, false);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable t) {
                Log.e(TAG, "error with subscriber for buttons!", t);
            }

            @Override
            public void onComplete() {
            }
        };
        emptyFieldDialog = nativeViewBuildService.showAlert(getContext(), contentMap, buttonEmitter, false, true);
    }

    /**
     * "Yes" only logs and leaves the cards for correction. "No" saves with showEmptyFieldDialog
     * false, which also skips the edit-mode empty-field check.
     */
    private void showSameSeatDialog() {
        LinkedTreeMap<String, Object> contentMap = new LinkedTreeMap<>();
        contentMap.put("title", l10NService.getString("ux_checkin_check_seat_duplicate_header"));
        contentMap.put("text", l10NService.getString("ux_checkin_check_seat_duplicate_text"));
        List<String> buttonList = new ArrayList<>();
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_seat_duplicate_no));
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_seat_duplicate_yes));
        contentMap.put("buttonList", buttonList);

        Emitter<Object> buttonEmitter = new Emitter<Object>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                if (l10NService.getString(R.string.ux_checkin_check_seat_duplicate_yes).equals(o)) {
                    Log.d(TAG, "User möchte korrigieren");
                } else if (l10NService.getString(R.string.ux_checkin_check_seat_duplicate_no).equals(o)) {
                    AddressEditFragment.this.saveAddresses(false, false);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable t) {
                Log.e(TAG, "error with subscriber for buttons!", t);
            }

            @Override
            public void onComplete() {
            }
        };
        sameSeatDialog = nativeViewBuildService.showAlert(getContext(), contentMap, buttonEmitter, false, true);
    }

    /**
     * Reuses the duplicate-seat labels for its buttons. "Yes" opens the system settings with the
     * contact request code, whose result retries the contact read; "no" does nothing.
     */
    private void showContactPermissionDialog() {
        LinkedTreeMap<String, Object> contentMap = new LinkedTreeMap<>();
        contentMap.put("title", l10NService.getString(R.string.ux_checkin_permission_contact_header));
        contentMap.put("text", l10NService.getString(R.string.ux_checkin_permission_contact_text));
        List<String> buttonList = new ArrayList<>();
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_seat_duplicate_no));
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_seat_duplicate_yes));
        contentMap.put("buttonList", buttonList);

        Emitter<Object> buttonEmitter = new Emitter<Object>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                if (l10NService.getString(R.string.ux_checkin_check_seat_duplicate_yes).equals(o)) {
                    try {
                        AddressEditFragment.this.startActivityForResult(AddressEditFragment.this.intentBuilder.createSystemSettingPermission(AddressEditFragment.this.getContext()),
                                CONTACT_PERMISSION_REQUEST_CODE);
                    } catch (Exception e) {
                        Log.e(TAG, "open system permission settings", e);
                    }
                } else if (l10NService.getString(R.string.ux_checkin_check_seat_duplicate_no).equals(o)) {

                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable t) {
                Log.e(TAG, "error with subscriber for buttons!", t);
            }

            @Override
            public void onComplete() {
            }
        };
        alertDialog = nativeViewBuildService.showAlert(getContext(), contentMap, buttonEmitter, false, true);
    }


    @Override
    public void onPause() {
        // Clearing the flag keeps the cards and their edits through the next onResume. The bus
        // subscriptions are dropped so events posted while paused are not handled, and every
        // tracked dialog is dismissed.
        loadAddressesFromDB = false;
        // unregister RxBus
        if (validateBusSub != null) {
            validateBusSub.dispose();
            validateBusSub.clear();
            validateBusSub = null;
        }
        // destroy all dialogs
        nativeViewBuildService.dismissDialog(alertDialog);
        nativeViewBuildService.dismissDialog(sameSeatDialog);
        nativeViewBuildService.dismissDialog(emptyFieldDialog);
        nativeViewBuildService.dismissDialog(validateTanDialog);
        super.onPause();
    }

    /**
     * Both maps die with the fragment. Their keys are hashes of objects tied to cards that no
     * longer exist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.seatInfoModelMap.clear();
        this.addressTagMap.clear();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
