/*
 * Secondary activity that shows one of three navigation graphs in its own nav host. Which one
 * depends on the string extra present: "SHOW_AGB", "TAN_SIGNATUR_AS_RESULT" or "GET_SEAT_INFO". It
 * implements ActivityCallbackInterface so the same fragments can run here, but it keeps the scan
 * status in memory only. The transmission date, barcode and doSuperOnBackPressed callbacks do
 * nothing. When none of the extras is set, no graph is set in code.
 */
package de.dravirix.app.qrscan;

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
import de.dravirix.app.qrscan.utils.ScanStatus;
import de.dravirix.app.utils.Log;

import java.util.EnumSet;

import javax.inject.Inject;

public class UserScanExtraActivity extends AppCompatActivity implements OnListFragmentInteractionListener, ActivityCallbackInterface {
    private static final String TAG = "UserScanExtraActivity";

    Toolbar toolbar;

    EnumSet<ScanStatus> scanStatuses;
    @Inject
    AddressDatabaseServiceJ256 addressDatabaseServiceJ256;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception thrown by super.onCreate is logged, and setup goes on.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Log.e(TAG, "onCreate", e);
        }
        Injector.INSTANCE.getApplicationComponent().inject(this);
        setContentView(R.layout.activity_userscan_extra);

        toolbar = findViewById(R.id.userscan_extra_toolbar);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        // The extras are checked in this order and the first non-null one wins. Only presence is
        // tested, not the value.
        if (getIntent().getStringExtra("SHOW_AGB") != null) {
            try {
                NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_extra);
                NavController navController = navHostFragment.getNavController();
                NavInflater navInflater = navController.getNavInflater();
                NavGraph navGraph = navInflater.inflate(R.navigation.nav_graph);
                navGraph.setStartDestination(R.id.AGBFragment);
                Bundle args = new Bundle();
                // Passes the flag to the start destination as an argument, so AGBFragment gets it
                // in its arguments.
                args.putString("SHOW_AGB", "SHOW_AGB");
                navHostFragment.getNavController().setGraph(navGraph, args);
                NavigationUI.setupActionBarWithNavController(this, navHostFragment.getNavController());
            } catch (Exception e){
                Log.e(TAG, "set ARB fragment", e);
            }
        } else if (getIntent().getStringExtra("TAN_SIGNATUR_AS_RESULT") != null) {
            try {
                NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_extra);
                NavController navController = navHostFragment.getNavController();
                NavInflater navInflater = navController.getNavInflater();
                NavGraph navGraph = navInflater.inflate(R.navigation.nav_graph_tan_validation);
                navGraph.setStartDestination(R.id.TanValidateFragment);
                Bundle args = new Bundle();
                // Copies the phone number from the intent; this is null when the extra is missing.
                args.putString("PHONE_NUMBER", getIntent().getStringExtra("PHONE_NUMBER"));
                args.putString("TAN_SIGNATUR_AS_RESULT", "TAN_SIGNATUR_AS_RESULT");
                navHostFragment.getNavController().setGraph(navGraph, args);
                NavigationUI.setupActionBarWithNavController(this, navHostFragment.getNavController());
            } catch (Exception e){
                Log.e(TAG, "set tan validation fragment", e);
            }
        } else if (getIntent().getStringExtra("GET_SEAT_INFO") != null) {
            NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_extra);
            NavController navController = navHostFragment.getNavController();
            NavInflater navInflater = navController.getNavInflater();
            NavGraph navGraph = navInflater.inflate(R.navigation.nav_graph_seat_info);
            navGraph.setStartDestination(R.id.SeatInfoFragment);
            Bundle args = new Bundle();
            navHostFragment.getNavController().setGraph(navGraph, args);
            NavigationUI.setupActionBarWithNavController(this, navHostFragment.getNavController());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. After that the activity finishes if the first child
        // fragment is a ScanFragment; a null host skips this check.
        super.onBackPressed();
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            Fragment rootFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
            if (rootFragment instanceof ScanFragment) {
                this.finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no items.
        return true;
    }

    @Override
    public void onListFragmentInteraction(View v, AbstractItem item) {

    }

    @Override
    public void setToolbarTitle(String aToolbarTitle) {
        // Unlike UserScanActivity, this does not touch the up arrow.
        toolbar.setTitle(aToolbarTitle);
    }

    @Override
    public EnumSet<ScanStatus> getScanStatuses() {
        return scanStatuses;
    }

    @Override
    public void setScanStatus(EnumSet<ScanStatus> aScanStatus) {
        // Kept only in memory; nothing is written to preferences.
        scanStatuses = aScanStatus;
    }

    @Override
    public void setLastTransmissionDate() {
    }


    @Override
    public void resetLastTransmissionDate() {

    }

    @Override
    public String getBarcode() {
        // Always null, so fragments here never see a barcode.
        return null;
    }

    @Override
    public void clearBarcode() {

    }

    /**
     * Empty, so a fragment that calls this gets no back navigation here.
     */
    @Override
    public void doSuperOnBackPressed() {
    }
}
