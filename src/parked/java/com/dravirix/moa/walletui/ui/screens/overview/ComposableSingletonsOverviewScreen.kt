/*
 * Holds ready-made composable lambdas that draw the overview screen's event list and full screen
 * content from fixed sample data. Every callback passed is an empty lambda, so taps and tab
 * changes render but change nothing. Each content preview comes as a pair: a bare lambda calls
 * OverviewScreenContent with one particular OverviewScreenState, LoginState and display string,
 * and a second val wraps that same lambda in a Material3 Surface. The four LazyItemScope lambdas
 * at the end are item bodies for a lazy list and read sizes and typography from composition
 * locals. No mutable state lives here; each val is built once with the object and runs again on
 * every composition.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import com.dravirix.moa.wallet.api.liveevent.models.NextEventInfo
import com.dravirix.moa.walletui.ui.common.dividers.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.screens.subviews.NoInternetBubbleView
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * Arguments below are positional, so reordering EventListView's or OverviewScreenContent's
 * parameters can silently swap same-typed lambdas or Booleans here without a compile error.
 */
object ComposableSingletonsOverviewScreen {

    internal val eventListPreviewMain = @Composable {
        // The sample event group fills the upcoming tab, with FUTURE selected and an empty message
        // list. The empty NestedScrollConnection inherits default methods that consume no scroll.
        // Wrapping it in remember keeps one instance across recompositions, so EventListView
        // always gets the same connection.
        EventListView(
            OverviewTabData(
                upcomingEvents = PreviewHelper.getOverviewLiveEventGroup().toPersistentList()
            ),
            "MOA Bubble Text",
            MainTabIdentifier.FUTURE,
            persistentListOf(),
            LoginState(true),
            PreviewHelper.appLocale,
            {},
            {},
            {},
            false,
            {},
            {},
            { },
            // No-op scroll connection for the preview
            remember { object : NestedScrollConnection {} },
            false,
            OverviewJumpToTopState(),
            {},
            {},
            {},
        )
    }

    internal val eventListPreviewP24 = @Composable {
        // Differs from eventListPreviewMain only in its bubble string, a non-empty message hub
        // list from PreviewHelper, and a locale built from a language tag instead of
        // PreviewHelper.appLocale.
        EventListView(
            OverviewTabData(
                upcomingEvents = PreviewHelper.getOverviewLiveEventGroup().toPersistentList()
            ),
            "Bubble Text P24",
            MainTabIdentifier.FUTURE,
            PreviewHelper.getMessageHubMessages().toImmutableList(),
            LoginState(true),
            Locale.forLanguageTag("en-GB"),
            {},
            {},
            {},
            false,
            {},
            {},
            { },
            // No-op scroll connection for the preview
            remember { object : NestedScrollConnection {} },
            false,
            OverviewJumpToTopState(),
            {},
            {},
            {},
        )
    }

    internal val overviewContentPreview = @Composable {
        // Baseline content preview: no notifications, a NextEventInfo, the first tab selected, and
        // LoginState(true, false). It is the only content preview whose first Boolean after the
        // display string is true.
        OverviewScreenContent(
            {},
            {},
            {},
            {},
            {},
            {},
            OverviewScreenState(
                appNotifications = persistentListOf(),
                nextEvent = NextEventInfo(3),
                selectedTabIndex = 0,
                appLocale = PreviewHelper.appLocale,
            ),
            LoginState(true, false),
            "MOA Alex Sample",
            true,
            true,
            {},
            {},
            {},
            {},
            false,
            true,
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            {},
            {},
        )
    }

    internal val surfaceOverviewContentPreview = @Composable {
        // Surface applies the theme's surface colour and content colour, so text inside the bare
        // preview takes theme colours.
        Surface {
            overviewContentPreview.invoke()
        }
    }

    internal val overviewContentPreviewOtto = @Composable {
        // Same as overviewContentPreview except that nextEvent is null, selectedTabIndex is 2, and
        // the first Boolean after the string is false. This shows the content with no next event
        // while the third tab is selected.
        OverviewScreenContent(
            {},
            {},
            {},
            {},
            {},
            {},
            OverviewScreenState(
                appNotifications = persistentListOf(),
                nextEvent = null,
                selectedTabIndex = 2,
                appLocale = PreviewHelper.appLocale,
            ),
            LoginState(true, false),
            "MOA Alex Sample",
            false,
            true,
            {},
            {},
            {},
            {},
            false,
            true,
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            {},
            {},
        )
    }

    internal val surfaceOverviewContentPreviewOtto = @Composable {
        // Runs the bare lambda inside a Surface, like the other wrapper vals.
        Surface {
            overviewContentPreviewOtto.invoke()
        }
    }

    internal val overviewContentPreviewOttoPlain = @Composable {
        // Matches overviewContentPreviewOtto's flags, but keeps the next event and tab 0 and uses
        // the display string without its prefix.
        OverviewScreenContent(
            {},
            {},
            {},
            {},
            {},
            {},
            OverviewScreenState(
                appNotifications = persistentListOf(),
                nextEvent = NextEventInfo(3),
                selectedTabIndex = 0,
                appLocale = PreviewHelper.appLocale,
            ),
            LoginState(true, false),
            "Alex Sample",
            false,
            true,
            {},
            {},
            {},
            {},
            false,
            true,
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            {},
            {},
        )
    }

    internal val surfaceOverviewContentPreviewOttoPlain = @Composable {
        // Draws overviewContentPreviewOttoPlain on a themed Surface.
        Surface {
            overviewContentPreviewOttoPlain.invoke()
        }
    }

    internal val overviewContentPreviewLoggedIn = @Composable {
        // The only preview that passes LoginState(true, true). Its other arguments match
        // overviewContentPreviewNoEvents.
        OverviewScreenContent(
            {},
            {},
            {},
            {},
            {},
            {},
            OverviewScreenState(
                appNotifications = persistentListOf(),
                nextEvent = NextEventInfo(3),
                selectedTabIndex = 0,
                appLocale = PreviewHelper.appLocale,
            ),
            LoginState(true, true),
            "MOA Alex Sample",
            false,
            true,
            {},
            {},
            {},
            {},
            false,
            true,
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            {},
            {},
        )
    }

    internal val surfaceOverviewContentPreviewLoggedIn = @Composable {
        // Draws overviewContentPreviewLoggedIn on a themed Surface.
        Surface {
            overviewContentPreviewLoggedIn.invoke()
        }
    }

    internal val overviewContentPreviewLiveGroup = @Composable {
        // Puts the sample event group, built with a fixed date string, into the upcomingEvents tab
        // data. It passes LoginState(false, false) and the display string without its prefix.
        OverviewScreenContent(
            {},
            {},
            {},
            {},
            {},
            {},
            OverviewScreenState(
                upcomingEvents = OverviewTabData(
                    upcomingEvents = PreviewHelper.getOverviewLiveEventGroup(
                        date = "2024-12-01T17:00:00"
                    ).toImmutableList()
                ),
                appNotifications = persistentListOf(),
                nextEvent = NextEventInfo(3),
                selectedTabIndex = 0,
                appLocale = PreviewHelper.appLocale,
            ),
            LoginState(false, false),
            "Alex Sample",
            false,
            true,
            {},
            {},
            {},
            {},
            false,
            true,
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            {},
            {},
        )
    }

    internal val surfaceOverviewContentPreviewLiveGroup = @Composable {
        // Draws overviewContentPreviewLiveGroup on a themed Surface.
        Surface {
            overviewContentPreviewLiveGroup.invoke()
        }
    }

    internal val overviewContentPreviewLiveGroupDated = @Composable {
        // The same dated sample group goes into historyEvents instead. OverviewTabData's field is
        // still named upcomingEvents, and toPersistentList is used where the live-group preview
        // used toImmutableList.
        OverviewScreenContent(
            {},
            {},
            {},
            {},
            {},
            {},
            OverviewScreenState(
                historyEvents = OverviewTabData(
                    upcomingEvents = PreviewHelper.getOverviewLiveEventGroup(
                        date = "2024-12-01T17:00:00"
                    ).toPersistentList()
                ),
                appNotifications = persistentListOf(),
                nextEvent = NextEventInfo(3),
                selectedTabIndex = 0,
                appLocale = PreviewHelper.appLocale,
            ),
            LoginState(false, false),
            "MOA Alex Sample",
            false,
            true,
            {},
            {},
            {},
            {},
            false,
            true,
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            {},
            {},
        )
    }

    internal val surfaceOverviewContentPreviewLiveGroupDated = @Composable {
        // Draws overviewContentPreviewLiveGroupDated on a themed Surface.
        Surface {
            overviewContentPreviewLiveGroupDated.invoke()
        }
    }

    internal val overviewContentPreviewNoEvents = @Composable {
        // Supplies no event tab data, so OverviewScreenState's default values fill both tabs. It
        // differs from overviewContentPreview only in its first Boolean after the string.
        OverviewScreenContent(
            {},
            {},
            {},
            {},
            {},
            {},
            OverviewScreenState(
                appNotifications = persistentListOf(),
                nextEvent = NextEventInfo(3),
                selectedTabIndex = 0,
                appLocale = PreviewHelper.appLocale,
            ),
            LoginState(true, false),
            "MOA Alex Sample",
            false,
            true,
            {},
            {},
            {},
            {},
            false,
            true,
            {},
            {},
            {},
            Modifier.fillMaxSize(),
            {},
            {},
        )
    }

    internal val surfaceOverviewContentPreviewNoEvents = @Composable {
        // Draws overviewContentPreviewNoEvents on a themed Surface.
        Surface {
            overviewContentPreviewNoEvents.invoke()
        }
    }

    /**
     * Item body for an empty future tab. It shows an xl spacer, then the FUTURE tab title in h1
     * style with default horizontal padding, then DravirixNoEventsView for FUTURE. The title text
     * comes from the tab's text resource through rememberLocalizedTextRes, so it follows the
     * current localisation.
     */
    internal val futureNoEventsItem: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(LocalAppSizes.current.xl)
        WalletText(
            text = MainTabIdentifier.FUTURE.titleTextRes.rememberLocalizedTextRes(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalAppSizes.current.default),
            style = LocalAppTypography.current.h1,
        )

        DravirixNoEventsView(MainTabIdentifier.FUTURE)
    }

    /**
     * Item body showing the offline bubble, with a small top gap taken from LocalAppSizes.
     */
    internal val noInternetBubbleItem: @Composable LazyItemScope.() -> Unit = {
        NoInternetBubbleView(
            modifier = Modifier.padding(top = LocalAppSizes.current.small),
        )
    }

    /**
     * Item body that adds only a default-sized vertical gap.
     */
    internal val defaultSpacerItem: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(LocalAppSizes.current.default)
    }

    /**
     * Draws the same bubble with the same small top padding as noInternetBubbleItem, but is a
     * separate lambda instance.
     */
    internal val secondNoInternetBubbleItem: @Composable LazyItemScope.() -> Unit = {
        NoInternetBubbleView(
            modifier = Modifier.padding(top = LocalAppSizes.current.small),
        )
    }
}
