/*
 * Shows the AGB screen with one button whose action depends on the SHOW_AGB argument. The
 * constructor injects dependencies. onCreateView inflates the layout, translates its strings and
 * reads the argument. onViewCreated sets the toolbar title and wires the button. When SHOW_AGB is
 * non-empty, the button is relabelled and closes the host activity; otherwise it rebuilds the
 * navigation graph so that it starts at SelectionFragment.
 */
package de.dravirix.app.qrscan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.utils.StringUtil;

import javax.inject.Inject;

public class AGBFragment extends CheckInFragment {

    /**
     * Holds the SHOW_AGB argument read in onCreateView; null or empty selects the navigation
     * branch of the button, and any other value selects the finish branch.
     */
    String extraAGB;
    private static final String TAG = "AGBFragment";

    @Inject
    L10NService l10NService;

    public AGBFragment() {
        // Injecting in the constructor fills l10NService before any lifecycle callback runs, so
        // onCreateView can use it at once.
        Injector.INSTANCE.getApplicationComponent()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_agb, container, false);

        l10NService.replaceResourceStrings(view);

        if (getArguments() != null){
            extraAGB = getArguments().getString("SHOW_AGB");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The host activity must implement ActivityCallbackInterface, or this cast throws
        // ClassCastException.
        ActivityCallbackInterface activityCallbackInterface = (ActivityCallbackInterface) getLifecycleActivity();
        activityCallbackInterface.setToolbarTitle(l10NService.getString("ux_checkin_intro_header"));


        Button editDataButton = view.findViewById(R.id.edit_data_button);

        // The label and the click action both test extraAGB, so a non-empty value gives a back
        // label that matches the finish action below.
        if(StringUtil.isNotEmpty(extraAGB)){
            editDataButton.setText(l10NService.getString("ux_checkin_intro_back"));
        }

        editDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(StringUtil.isNotEmpty(extraAGB)){
                    getLifecycleActivity().finish();
                }else {
                    Bundle dataBundle = new Bundle();

                    String qrCodeString = "F|255|1|12345-5678789|DATENERFASSUNG|4711";
                    dataBundle.putString("QR_CODE", qrCodeString);
                    dataBundle.putString("EDIT_MODE", "EDIT_MODE");
                    dataBundle.putString("FROM_AGB", "FROM_AGB");

                    NavHostFragment navHostFragment = (NavHostFragment)getLifecycleActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                    NavController navController = navHostFragment.getNavController();
                    NavInflater navInflater = navController.getNavInflater();
                    NavGraph navGraph = navInflater.inflate(R.navigation.nav_graph);
                    // With SelectionFragment set as the start destination before setGraph, the
                    // NavController shows that screen as the new root and replaces the current
                    // back stack instead of pushing onto it.
                    navGraph.setStartDestination(R.id.SelectionFragment);

                    navHostFragment.getNavController().setGraph(navGraph);

                        // Binding the action bar to the controller again keeps its title and up
                        // button in step with the newly set graph.
                        NavigationUI.setupActionBarWithNavController((AppCompatActivity) getLifecycleActivity(), navHostFragment.getNavController());


                }
            }
        });

    }
}
