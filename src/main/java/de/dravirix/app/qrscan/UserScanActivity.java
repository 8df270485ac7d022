/*
 * Hosts the user scan flow. On creation it injects its services, sets up the toolbar and restores
 * the scan status flags from the "SCAN_STATUS" preferences. It then uses the intent extras and the
 * number of stored addresses to pick where the navigation graph starts. The status lives in
 * scanStatuses and is written to preferences as a long by setScanStatus and onPause, then read
 * back in onResume. Fragments call back through ActivityCallbackInterface to change the title, the
 * status, the transmission timestamp and the barcode. Back presses and activity results are routed
 * by the type of the nav host's first child fragment.
 */
package de.dravirix.app.qrscan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256;
import de.dravirix.app.qrscan.listItems.AbstractItem;
import de.dravirix.app.qrscan.services.PhoneNumberValidationService;
import de.dravirix.app.qrscan.utils.ScanStatus;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.services.SharedPreferencesService;
import de.dravirix.app.services.UserAddressService;
import de.dravirix.app.utils.DeviceInfo;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class UserScanActivity extends AppCompatActivity implements OnListFragmentInteractionListener, ActivityCallbackInterface {
    private static final String TAG = "UserScanActivity";


    /**
     * Set only by check4AddressFromIntent from the value userAddressService holds. clearBarcode
     * clears it here and in the service.
     */
    String barcode = null;
    Toolbar toolbar;

    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;

    @Inject
    SharedPreferencesService sharedPreferencesService;
    @Inject
    ContextService contextService;
    @Inject
    DeviceInfo deviceInfo;
    @Inject
    UserAddressService userAddressService;
    @Inject
    PhoneNumberValidationService phoneNumberValidationService;

    @Inject
    NativeViewBuildService nativeViewBuildService;

    /**
     * In-memory copy of the flags stored under "SCAN_STATUS". It is reloaded in onCreate and
     * onResume and written back in setScanStatus and onPause.
     */
    EnumSet<ScanStatus> scanStatuses;
    /**
     * The stored "last_transmition" millis read by checkAndRestLastTransmitionDate, or -1 when
     * nothing is stored.
     */
    Long lastTransmitionDate;
    MenuItem menuView;
    /**
     * If non-null, it is disposed and set to null in onPause.
     */
    private Disposable subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any @Inject field is used, such as userAddressService and
        // phoneNumberValidationService later in this method.
        Injector.INSTANCE.getApplicationComponent().inject(this);
        setContentView(R.layout.activity_userscan);

        toolbar = findViewById(R.id.userscan_toolbar);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);


        SharedPreferences prefs = getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE);
        // When the key is missing the default 0 is passed to getStatusFlags.
        Long lastUserScanStatus = prefs.getLong("SCAN_STATUS", 0);
        scanStatuses = ScanStatus.getStatusFlags(lastUserScanStatus);

        // Runs after the flags are loaded, so a transmission older than six hours replaces them
        // with None through setScanStatus.
        checkAndRestLastTransmitionDate();
        phoneNumberValidationService.loadValidPhoneNumberRx();

        // When check4AddressFromIntent returns false, the address is loaded from the "userDataGet"
        // extra. This includes the case where a barcode was just copied from the service.
        if (!check4AddressFromIntent()) {
            String userData = getIntent().getStringExtra("userDataGet");
            userAddressService.loadAddress(userData);
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        // There are three cases. A non-empty "checkinScan" extra starts the graph at ScanFragment.
        // Otherwise an empty address table resets the status to None and starts at AGBFragment.
        // Otherwise None is dropped, HasAddress is added and the layout's own graph is kept. Any
        // exception here is logged and onCreate goes on.
        try {
            String checkinScan = getIntent().getStringExtra("checkinScan");
            if (StringUtil.isNotEmpty(checkinScan)) {
                NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                NavController navController = navHostFragment.getNavController();
                NavInflater navInflater = navController.getNavInflater();
                NavGraph navGraph = navInflater.inflate(R.navigation.nav_graph);
                // The start destination has to be set before setGraph, because setGraph opens that
                // destination.
                navGraph.setStartDestination(R.id.ScanFragment);
                navHostFragment.getNavController().setGraph(navGraph);
            } else if (addressDatabaseServiceJ256.getAddressDAO().countOf() == 0L) {
                scanStatuses = EnumSet.of(ScanStatus.None);
                setScanStatus(scanStatuses);
                NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                NavController navController = navHostFragment.getNavController();
                NavInflater navInflater = navController.getNavInflater();
                NavGraph navGraph = navInflater.inflate(R.navigation.nav_graph);
                navGraph.setStartDestination(R.id.AGBFragment);
                navHostFragment.getNavController().setGraph(navGraph);
                // Only this branch ties the action bar to the nav controller.
                NavigationUI.setupActionBarWithNavController(this, navHostFragment.getNavController());
            } else {
                // Changes the set loaded from preferences, then stores it through setScanStatus.
                scanStatuses.remove(ScanStatus.None);
                scanStatuses.add(ScanStatus.HasAddress);
                setScanStatus(scanStatuses);
            }
        } catch (Exception e) {
            Log.e(TAG, "set ARB fragment", e);
        }

    }

    /**
     * Returns true only when a non-empty "CheckInParams" extra is present, the service holds no
     * barcode and it has at least one in-app navigation address. A barcode held by the service is
     * copied into barcode and the method returns false. Example: extra present, empty barcode, two
     * addresses: the service barcode is cleared, count is 2, and the result is true.
     */
    private boolean check4AddressFromIntent() {
        String checkinPrams = getIntent().getStringExtra("CheckInParams");
        if (StringUtil.isNotEmpty(checkinPrams)) {
            if (StringUtil.isNotEmpty(userAddressService.getBarcode())) {
                barcode = userAddressService.getBarcode();
                return false;
            } else {
                userAddressService.clearBarcode();
            }

            long count = userAddressService.getInAppNavigationAddresses().size();
            if (count > 0) return true;
        }
        return false;
    }

    /**
     * Only the help item is handled. It opens UserScanExtraActivity with "SHOW_AGB", so that
     * activity starts at AGBFragment, and the result for request code 7140 comes back through
     * onActivityResult.
     */
    public void onComposeAction(MenuItem mi) {
        switch (mi.getItemId()) {
            case R.id.scan_menue_help:
                Intent extraIntent = new Intent(getBaseContext(), UserScanExtraActivity.class);
                extraIntent.putExtra("SHOW_AGB", "SHOW_AGB");
                startActivityForResult(extraIntent, 7140);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_help, menu);
        // Keeps a reference to the help item.
        menuView = menu.findItem(R.id.scan_menue_help);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The up arrow reuses the back handling below.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Takes the nav host's first child fragment. If the list is empty, get(0) throws
        // IndexOutOfBoundsException.
        Fragment rootFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);

        // Back closes the activity from the selection or upload screen. From the edit screen it
        // calls saveAddresses(true, false) instead of popping. Any other screen gets the default
        // handling.
        if (rootFragment instanceof SelectionFragment || rootFragment instanceof AddressUploadFragment) {
            Log.d(TAG, " SelectionFragment und schluss");
            this.finish();
        } else if (rootFragment instanceof AddressEditFragment) {
            ((AddressEditFragment) rootFragment).saveAddresses(true, false);
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Lets a fragment run the default back handling and skip the override above.
     */
    @Override
    public void doSuperOnBackPressed() {
        UserScanActivity.super.onBackPressed();
    }


    @Override
    public void onListFragmentInteraction(View v, AbstractItem aItem) {
        Log.d(TAG, " --> onListFragmentInteraction view:" + v + ", " + aItem);
    }

    @Override
    public void setToolbarTitle(String aToolbarTitle) {
        toolbar.setTitle(aToolbarTitle);
        // Turns the up arrow on again each time the title changes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public EnumSet<ScanStatus> getScanStatuses() {
        return scanStatuses;
    }

    @Override
    public void setScanStatus(EnumSet<ScanStatus> aScanStatus) {
        scanStatuses = aScanStatus;
        // apply writes in the background; onPause uses commit for a synchronous write.
        getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE).edit().putLong("SCAN_STATUS", ScanStatus.toLong(this.scanStatuses)).apply();
    }

    @Override
    public void setLastTransmissionDate() {
        // Stores the current time in millis, which checkAndRestLastTransmitionDate later compares
        // against a six-hour cutoff.
        getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE).edit().putLong("last_transmition", System.currentTimeMillis()).apply();
    }

    @Override
    public void resetLastTransmissionDate() {
        // A value of -1 fails the > 0 test in checkAndRestLastTransmitionDate, so no reset happens
        // until a new timestamp is stored.
        getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE).edit().putLong("last_transmition", -1L).apply();
    }

    @Override
    public String getBarcode() {
        return this.barcode;
    }

    @Override
    public void clearBarcode() {
        this.barcode = null;
        userAddressService.clearBarcode();
    }

    // resets the scan status and stored event infos if the last transmission is older than six hours
    private void checkAndRestLastTransmitionDate() {
        // The cutoff is now minus six hours. Example: at 18:00 the cutoff is 12:00, so a value
        // stored at 11:00 triggers the reset and one stored at 13:00 does not.
        GregorianCalendar sixHoursAgo = new GregorianCalendar();
        sixHoursAgo.setTime(new Date(System.currentTimeMillis()));
        sixHoursAgo.add(GregorianCalendar.HOUR, -6);

        lastTransmitionDate = getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE).getLong("last_transmition", -1L);

        // A value of 0 or below means no transmission is recorded, and the check is skipped.
        if (lastTransmitionDate > 0 && lastTransmitionDate < sixHoursAgo.getTime().getTime()) {
            this.setScanStatus(EnumSet.of(ScanStatus.None));
            // Clears the stored event infos on a background thread, so onCreate does not wait for
            // it.
            addressDatabaseServiceJ256.getAddressDAO().resetEventInfosInBackground();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Uses the same first-child lookup as onBackPressed. Only an AddressEditFragment receives
        // the result.
        Fragment rootFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
        if (rootFragment != null && rootFragment instanceof AddressEditFragment) {
            ((AddressEditFragment) rootFragment).onActivityResultFromMainActivity(requestCode, resultCode, resultData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE);
        Long oldStatus = preferences.getLong("SCAN_STATUS", 0L);
        // Replaces the in-memory set with the value last stored in preferences.
        scanStatuses = ScanStatus.getStatusFlags(oldStatus);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // commit writes synchronously, so the status is stored before the activity leaves the
        // foreground.
        getSharedPreferences("SCAN_STATUS", Context.MODE_PRIVATE).edit().putLong("SCAN_STATUS", ScanStatus.toLong(this.scanStatuses)).commit();

        if (this.subscribe != null) {
            this.subscribe.dispose();
            this.subscribe = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
