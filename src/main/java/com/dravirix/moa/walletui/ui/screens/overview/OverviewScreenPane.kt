/*
 * Builds the wallet's list pane from OverviewScreenViewModel's state: an optional TAN dialog, an
 * optional header, the menu button, a row of tab selectors and a pager with one page per
 * MainTabIdentifier entry. The tab row and the pager share one pager state, and the tab content
 * also receives setTabIndex and a coroutine scope. Both view models default to
 * koinActivityViewModel. Each pager page maps its tab to that tab's event groups and lays out
 * group titles and event items in a lazy column.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.dravirix.moa.walletui.common.koinActivityViewModel
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.BurgerMenu
import com.dravirix.moa.walletui.ui.screens.dialog.TanValidateDialog
import com.dravirix.moa.walletui.ui.screens.overview.views.DravirixOverviewHeaderView
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.generated.destinations.RootMenuScreenDestination
import com.ramcosta.composedestinations.utils.toDestinationsNavigator

/**
 * The list pane of the wallet: the header, the tabs of future, hidden and past events and, per
 * tab, its event groups or the tab's text for no events. A click on an event hands its id to
 * [onListItemClick]; its switch hides or shows it again. An open TAN validation is offered first,
 * and taken up through [onTanValidation]. The menu button opens the wallet's menu.
 */
@Composable
fun OverviewScreenPane(
    navController: NavController,
    onListItemClick: (String) -> Unit,
    showHeader: Boolean,
    onTanValidation: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OverviewScreenViewModel = koinActivityViewModel(),
    walletViewModel: WalletAppViewModel = koinActivityViewModel(),
) {
    // Collection pauses while the lifecycle is below started, so the pane keeps rendering the last
    // state it received until it resumes.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The initial page is used only when the pager state is first remembered; later changes to
    // overviewTabIndex do not move the pager by themselves. The page count equals the number of
    // tabs, so pages and tabs index the same entries.
    val pagerState = rememberPagerState(initialPage = state.overviewTabIndex) { MainTabIdentifier.entries.size }
    val coroutineScope = rememberCoroutineScope()
    // The localized click prefix is resolved once here and handed to the tab content, not looked
    // up per tab.
    val clickSelectPrefix = rememberLocalizedTextRes(WalletTextRes.a11y_click_select)
    // While the flag is set, the dialog is composed before the column. On confirm, onTanAction is
    // called before onTanValidation; on dismiss, onTanActionCancel is called.
    if (state.showTanValidationDialog) {
        TanValidateDialog(
            phoneNumber = state.tanPhoneNumber,
            onActionButtonClicked = {
                viewModel.onTanAction()
                onTanValidation()
            },
            onDismissRequest = viewModel::onTanActionCancel,
        )
    }
    Column(modifier = modifier.fillMaxSize().background(LocalAppColorScheme.current.background)) {
        // The header's flows are collected only while showHeader is true; when it is false,
        // customer info and the error-screen flag are not observed at all. A null customer info
        // gives the header a null name.
        if (showHeader) {
            val customerInfo by walletViewModel.customerInfo.collectAsStateWithLifecycle()
            val isCalledFromErrorScreen by walletViewModel.calledFromErrorScreen.collectAsStateWithLifecycle()
            DravirixOverviewHeaderView(
                customerName = customerInfo?.fullName(),
                isCalledFromErrorScreen = isCalledFromErrorScreen,
                onDismiss = walletViewModel::closeActivity,
                modifier = Modifier.fillMaxWidth().height(80.dp),
            )
        }
        // The menu navigates through the NavController passed in, not through a navigator
        // parameter, so it opens in whatever graph that controller runs.
        BurgerMenu(onShowMenu = { navController.toDestinationsNavigator().navigate(RootMenuScreenDestination) })
        val tabs = MainTabIdentifier.entries
        // The tab content is built once per composition of the column and then called for every
        // index of the tab row below.
        val tabContent = TabSelectionItemContent(tabs, pagerState, clickSelectPrefix, viewModel::setTabIndex, coroutineScope)
        LazyRow(modifier = Modifier.padding(LocalAppSizes.current.default)) {
            // Tab items are keyed by their enum constant names, which are unique among the tabs.
            items(count = tabs.size, key = TabSelectionItemKey({ _, tab -> tab.name }, tabs), contentType = TabSelectionItemContentType(tabs)) { index ->
                tabContent(this, index)
            }
        }
        // Each page looks up its tab by index, which holds because the pager's page count is
        // tabs.size.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val tab = tabs[page]
            // The when is used as an expression, so it must cover every tab, and a new
            // MainTabIdentifier entry will not compile until it is mapped to its tab data.
            val groups = when (tab) {
                MainTabIdentifier.FUTURE -> state.futureEventsTabData
                MainTabIdentifier.HIDDEN -> state.hiddenEventsTabData
                MainTabIdentifier.PAST -> state.pastEventsTabData
            }.events
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // An empty tab shows its own no-content text, and the loop below then adds
                // nothing.
                if (groups.isEmpty()) {
                    item {
                        WalletText(
                            text = rememberLocalizedTextRes(tab.noContentTextRes),
                            modifier = Modifier.padding(LocalAppSizes.current.default),
                        )
                    }
                }
                // Keys join the tab name and the group title; for example, a group titled March on
                // the past tab gets "PAST/March", so the same title on two tabs stays distinct.
                groups.forEach { group ->
                    item(key = "${tab.name}/${group.groupTitle}") {
                        WalletText(
                            text = group.groupTitle,
                            modifier = Modifier.padding(LocalAppSizes.current.default),
                            style = LocalAppTypography.current.overviewSeperator,
                        )
                    }
                    // The content is built per group so that its callbacks and liveEventGroup
                    // belong to that group. Clicks pass only the event's tdlEventId upward, either
                    // to onListItemClick or to changeEventVisibility.
                    val content = EventListItemContent(
                        items = group.events,
                        mainTabIdentifier = tab,
                        appLocale = state.appLocale,
                        onShowEventDetailScreen = { onListItemClick(it.tdlEventId) },
                        onVisibilityClicked = { viewModel.changeEventVisibility(it.tdlEventId) },
                        liveEventGroup = group,
                    )
                    // Event keys combine the tab name and the tdlEventId; for example, event 42 on
                    // the future tab gets "FUTURE/42", so the event keeps its item across
                    // recompositions of its page.
                    items(
                        count = group.events.size,
                        key = EventListItemKey({ _, event -> "${tab.name}/${event.tdlEventId}" }, group.events),
                        contentType = EventListItemContentType(group.events),
                    ) { index -> content(this, index) }
                }
            }
        }
    }
}
