/*
 * Hosts component content and implements the services its components call on: the browser, OAuth
 * sign-out, the keyboard, the screen-on flag, the loading indicator and starting other activities
 * for a result. onCreate sets the layout, builds the bottom navigation from TABS when the layout
 * has one, and registers a back callback that routes presses to onBackPressedInvoked. Activities
 * started through rxStartActivityForResult are matched to their results by request code in
 * pendingResults.
 */
package de.dravirix.app.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.dravirix.app.R;
import de.dravirix.app.activities.contexthandler.ComponentContentInterface;
import de.dravirix.app.bus.FBLoginResultEvent;
import de.dravirix.app.bus.OpenBrowserEvent;
import de.dravirix.app.components.bottomNavigation.TabInfo;
import de.dravirix.app.components.bottomNavigation.stack.FragmentStackManager;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.explorefeed.ExploreFeedNavFragment;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.services.oauth.AuthStateManager;
import de.dravirix.app.wallet.fragment.WalletNavFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The screen of component content, and the app's launcher: the tab host. Its layout has a bottom
 * navigation with the tabs of {@link #TABS}; a tab's fragment is made with its newInstance(tabInfo,
 * model) when the tab is first chosen and kept by the {@link FragmentStackManager}, one shown at a
 * time. Subclasses that bring their own content return -1 as their layout.
 */
public class ComponentContentActivity extends AppCompatActivity implements ComponentContentInterface {

    /**
     * The tabs of the bar, in their order.
     */
    static final List<TabInfo> TABS = Arrays.asList(
            new TabInfo("exploreFeed", "ux_tabbar_explore", R.drawable.ic_tab_explore, R.id.tab_explore_feed, null,
                    ExploreFeedNavFragment.Companion::newInstance, true, true),
            new TabInfo("wallet", "ux_tabbar_wallet", R.drawable.ic_tab_wallet, R.id.tab_wallet, null,
                    WalletNavFragment.Companion::newInstance, true, false));

    /**
     * The results that the activities started by rxStartActivityForResult are awaited for, by
     * request code.
     */
    private final Map<Integer, FlowableEmitter<Object>> pendingResults = new HashMap<>();
    private int nextRequestCode = 1;
    /**
     * Null while no indicator is shown; showLoadingIndicator uses it to avoid opening a second
     * one.
     */
    private Dialog loadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With -1 no content is set here, so unless a view was set before, the lookup below finds
        // no bar and no tabs are built.
        if (getLayoutResourceId() != -1) {
            setContentView(getLayoutResourceId());
        }
        BottomNavigationView bar = findViewById(R.id.bottom_navigation);
        if (bar != null) {
            setUpTabs(bar);
        }
        // Off while a subclass handles back, so that it can hand the press on to the dispatcher.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                onBackPressedInvoked();
                // Re-enabled afterwards so that the next press is caught again.
                setEnabled(true);
            }
        });
    }

    private void setUpTabs(BottomNavigationView bar) {
        L10NService l10NService = Injector.INSTANCE.getApplicationComponent().l10NService();
        TabInfo start = null;
        for (TabInfo tab : TABS) {
            bar.getMenu().add(Menu.NONE, tab.itemId, Menu.NONE, l10NService.getString(tab.titleTextRes))
                    .setIcon(tab.iconRes).setVisible(tab.visible);
            // && binds tighter than ||, so the first visible tab is taken unless a tab is marked
            // selected, and the last selected tab wins. With tab A visible and tab B visible and
            // selected, start ends as B.
            if (start == null && tab.visible || tab.selected) {
                start = tab;
            }
        }
        bar.setOnItemSelectedListener(item -> {
            for (TabInfo tab : TABS) {
                if (tab.itemId == item.getItemId()) {
                    FragmentStackManager.getInstance().show(getSupportFragmentManager(), R.id.tab_container, tab);
                }
            }
            // Returning true for any item, even one that matches no tab, keeps that item shown as
            // selected.
            return true;
        });
        if (start != null) {
            // Selecting the item runs the listener set above, which shows the start tab's
            // fragment; the listener must be set before this call.
            bar.setSelectedItemId(start.itemId);
        }
    }

    /**
     * The layout of the screen, -1 for none.
     */
    public int getLayoutResourceId() {
        return R.layout.activity_component_content;
    }

    @Override
    public boolean isDetailAActivity() {
        return false;
    }

    @Override
    public boolean isDetailBActivity() {
        return false;
    }

    /**
     * Back was pressed: the screen closes.
     */
    public void onBackPressedInvoked() {
        finish();
    }

    @Override
    public void openBrowserWithUrl(OpenBrowserEvent event) {
        // Throws ActivityNotFoundException when no app can handle the url.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.url)));
    }

    @Override
    public void oAuthLogout() {
        // Clears the stored tokens by replacing the auth state with an empty one, then tells the
        // state service that the user is logged out.
        AuthStateManager.getInstance(this, null).replace(new AuthStateManager.AuthState(null, null, 0));
        Injector.INSTANCE.getApplicationComponent().stateService().updateLoggedInState(false);
    }

    @Override
    public void toggleKeyboard(boolean show, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void toggleSleepMode(boolean activated) {
        if (activated) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public String getPackageNameLowerCase() {
        // Locale.ROOT keeps the result independent of the device language, such as the Turkish
        // dotless i rules.
        return getPackageName().toLowerCase(Locale.ROOT);
    }

    @Override
    public Flowable<Object> rxStartActivityForResult(Environment environment, String activityName, String requestData) {
        // The body runs on each subscription, so nothing starts until the Flowable is subscribed,
        // and every subscriber starts its own activity with a new request code.
        return Flowable.create(emitter -> {
            // Codes count up from 1 for this activity instance: the first call gets 1, the next 2.
            int requestCode = nextRequestCode++;
            pendingResults.put(requestCode, emitter);
            startActivityForResult(new Intent().setClassName(this, activityName).putExtra(REQUEST_DATA, requestData), requestCode);
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Hands the result to the script that started the activity; other results (those of the
     * Facebook login) go to the bus.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the emitter means each request code is answered once.
        FlowableEmitter<Object> emitter = pendingResults.remove(requestCode);
        if (emitter != null) {
            // Any result code other than RESULT_OK, such as a cancel, emits false; the stream then
            // completes.
            emitter.onNext(resultCode == RESULT_OK);
            emitter.onComplete();
        } else {
            Injector.INSTANCE.getApplicationComponent().rxBus().post(new FBLoginResultEvent(requestCode, resultCode, data));
        }
    }

    @Override
    public void showLoadingIndicator(boolean show) {
        // A show while an indicator is already open does nothing; every hide dismisses, even when
        // none is shown.
        if (show && loadingIndicator == null) {
            loadingIndicator = Injector.INSTANCE.getApplicationComponent().nativeViewBuildService().showLoadingIndicator(this);
        } else if (!show) {
            dismissDialog();
        }
    }

    @Override
    public void dismissDialog() {
        Injector.INSTANCE.getApplicationComponent().nativeViewBuildService().dismissDialog(loadingIndicator);
        // Cleared so that the next show opens a new indicator.
        loadingIndicator = null;
    }
}
