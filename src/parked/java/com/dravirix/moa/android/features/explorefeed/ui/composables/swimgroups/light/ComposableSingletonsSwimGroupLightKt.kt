/*
 * Holds six ready-made composable lambdas, each rendering SwimGroupLight with dummy state from
 * ExploreFeedPreviewDataProvider, lane navigation enabled and callbacks that do nothing. Each
 * lambda is stored in a private var and read only through an internal getter with a matching name,
 * so callers receive the stored instance. The entries differ mainly in which provider method
 * builds the state: portrait and landscape layouts with one to three rows, bookmark variants and a
 * campaign in-app banner. No state is shared between entries, and each lambda builds its own state
 * when its body runs.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.swimgroups.light

import androidx.compose.runtime.Composable
import com.dravirix.moa.android.features.explorefeed.ui.preview.ExploreFeedPreviewDataProvider

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSwimGroupLightKt {

    @Suppress("ktlint:standard:property-naming")
    private var `lambda-1-564929413`: @Composable () -> Unit = @Composable {
        // The state is built inside the lambda body, so it is created again each time the body
        // executes rather than once for the object.
        val state = ExploreFeedPreviewDataProvider.provideDummySwimLaneLightPortrait1Row()

        // All four callbacks are empty, so tile, wishlist, ticket purchase and advertisement
        // actions have no effect here; the ticket purchase callback ignores all three of its
        // arguments.
        SwimGroupLight(
            swimGroupTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            swimGroupSubtitle = "Lorem Ipsum Dolor Sit Amet.",
            state = state,
            isLaneNavigationEnabled = true,
            onNavigateToDetailsView = {},
            onSwimTileWishlist = {},
            onSwimTileTicketPurchasesClick = { _, _, _ -> },
            onSwimTileAdvertismentClick = {},
        )
    }

    /**
     * The getter returns the private var directly, so every read gives the same lambda instance
     * held by the object.
     */
    internal val `lambda$-564929413`: @Composable () -> Unit
        get() = `lambda-1-564929413`

    @Suppress("ktlint:standard:property-naming")
    private var `lambda-2-1685007231`: @Composable () -> Unit = @Composable {
        // Uses the same portrait orientation as the first entry, but with the two-row bookmark
        // state instead of a single row.
        val state = ExploreFeedPreviewDataProvider.provideDummySwimLaneLightPortrait2RowsBookmark()

        SwimGroupLight(
            swimGroupTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            swimGroupSubtitle = "Lorem Ipsum Dolor Sit Amet.",
            state = state,
            isLaneNavigationEnabled = true,
            onNavigateToDetailsView = {},
            onSwimTileWishlist = {},
            onSwimTileTicketPurchasesClick = { _, _, _ -> },
            onSwimTileAdvertismentClick = {},
        )
    }

    internal val `lambda$1685007231`: @Composable () -> Unit
        get() = `lambda-2-1685007231`

    @Suppress("ktlint:standard:property-naming")
    private var `lambda-3-396923704`: @Composable () -> Unit = @Composable {
        // Switches to the landscape two-row bookmark state, with all other arguments unchanged.
        val state = ExploreFeedPreviewDataProvider.provideDummySwimLaneLightLandscape2RowsBookmark()

        SwimGroupLight(
            swimGroupTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            swimGroupSubtitle = "Lorem Ipsum Dolor Sit Amet.",
            state = state,
            isLaneNavigationEnabled = true,
            onNavigateToDetailsView = {},
            onSwimTileWishlist = {},
            onSwimTileTicketPurchasesClick = { _, _, _ -> },
            onSwimTileAdvertismentClick = {},
        )
    }

    internal val `lambda$396923704`: @Composable () -> Unit
        get() = `lambda-3-396923704`

    @Suppress("ktlint:standard:property-naming")
    private var `lambda-4-495144157`: @Composable () -> Unit = @Composable {
        // Calls the same provider method as the previous entry, so both entries render identical
        // state and arguments.
        val state = ExploreFeedPreviewDataProvider.provideDummySwimLaneLightLandscape2RowsBookmark()

        SwimGroupLight(
            swimGroupTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            swimGroupSubtitle = "Lorem Ipsum Dolor Sit Amet.",
            state = state,
            isLaneNavigationEnabled = true,
            onNavigateToDetailsView = {},
            onSwimTileWishlist = {},
            onSwimTileTicketPurchasesClick = { _, _, _ -> },
            onSwimTileAdvertismentClick = {},
        )
    }

    internal val `lambda$495144157`: @Composable () -> Unit
        get() = `lambda-4-495144157`

    @Suppress("ktlint:standard:property-naming")
    private var `lambda-5-1831501512`: @Composable () -> Unit = @Composable {
        // Builds the landscape state with three rows, the most rows of any entry.
        val state = ExploreFeedPreviewDataProvider.provideDummySwimLaneLightLandscape3Rows()

        SwimGroupLight(
            swimGroupTitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            swimGroupSubtitle = "Lorem Ipsum Dolor Sit Amet.",
            state = state,
            isLaneNavigationEnabled = true,
            onNavigateToDetailsView = {},
            onSwimTileWishlist = {},
            onSwimTileTicketPurchasesClick = { _, _, _ -> },
            onSwimTileAdvertismentClick = {},
        )
    }

    internal val `lambda$1831501512`: @Composable () -> Unit
        get() = `lambda-5-1831501512`

    @Suppress("ktlint:standard:property-naming")
    private var `lambda-6-380717649`: @Composable () -> Unit = @Composable {
        // Builds the campaign in-app banner state rather than a lane of rows.
        val state = ExploreFeedPreviewDataProvider.provideDummySwimLaneLightCampaignInAppBanner()

        // Passes empty strings for title and subtitle, unlike every other entry, which passes
        // placeholder text.
        SwimGroupLight(
            swimGroupTitle = "",
            swimGroupSubtitle = "",
            state = state,
            isLaneNavigationEnabled = true,
            onNavigateToDetailsView = {},
            onSwimTileWishlist = {},
            onSwimTileTicketPurchasesClick = { _, _, _ -> },
            onSwimTileAdvertismentClick = {},
        )
    }

    /**
     * Like the other getters, this one exposes the private var without wrapping it.
     */
    internal val `lambda$380717649`: @Composable () -> Unit
        get() = `lambda-6-380717649`
}
