/*
 * Provides composable lambdas that show VenueInfoView with a venue and a venue detail model from
 * PreviewHelper, padded by the default app size, with an accessibility click that does nothing.
 * Three lambdas render the view directly and three wrap one of those each as the content of a
 * material3 Surface, which draws it on the theme's surface background. The first direct lambda
 * clears the model's accessibility field. The other two pass the helper model unchanged and list
 * their named arguments in a different order, which does not change what is passed.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

// composableLambdaInstance returns an untyped ComposableLambda, hence the casts.
internal object `ComposableSingletons$VenueInfoViewKt` {
    /**
     * Renders the venue info with no accessibility data.
     */
    internal val `lambda$_436262863`: @Composable () -> Unit = composableLambdaInstance(-436262863, false) @Composable {
        val venue = PreviewHelper.getVenue()
        // copy changes only accessibility, setting it to null, and keeps every other field of the
        // helper's model.
        val venueDetailModel = PreviewHelper.getVenueDetailModel().copy(accessibility = null)
        // LocalAppSizes.current is read at composition, so the padding depends on the enclosing
        // sizes provider.
        val modifier = Modifier
            .padding(LocalAppSizes.current.default)
        VenueInfoView(
            model = venueDetailModel,
            venue = venue,
            modifier = modifier,
            onClickAccessibility = {},
        )
    } as @Composable () -> Unit

    /**
     * Renders the venue info with the helper model as is, including its accessibility data.
     */
    internal val `lambda$458208078`: @Composable () -> Unit = composableLambdaInstance(458208078, false) @Composable {
        val venue = PreviewHelper.getVenue()
        val model = PreviewHelper.getVenueDetailModel()
        val modifier = Modifier
            .padding(LocalAppSizes.current.default)
        VenueInfoView(
            venue = venue,
            model = model,
            modifier = modifier,
            onClickAccessibility = {},
        )
    } as @Composable () -> Unit

    /**
     * Same inputs as the lambda above, with the model and venue fetched in the reverse order.
     */
    internal val `lambda$_1756316127`: @Composable () -> Unit = composableLambdaInstance(-1756316127, false) @Composable {
        val model = PreviewHelper.getVenueDetailModel()
        val venue = PreviewHelper.getVenue()
        val modifier = Modifier
            .padding(LocalAppSizes.current.default)
        VenueInfoView(
            model = model,
            venue = venue,
            onClickAccessibility = {},
            modifier = modifier,
        )
    } as @Composable () -> Unit

    /**
     * Surface around the variant without accessibility data.
     */
    internal val `lambda$_1899776788`: @Composable () -> Unit = composableLambdaInstance(-1899776788, false) @Composable {
        Surface(
            content = `lambda$_436262863`
        )
    } as @Composable () -> Unit

    /**
     * Surface around the variant whose model and venue are fetched in reverse order.
     */
    internal val `lambda$127920284`: @Composable () -> Unit = composableLambdaInstance(127920284, false) @Composable {
        Surface(
            content = `lambda$_1756316127`
        )
    } as @Composable () -> Unit

    /**
     * Surface around the variant that keeps the helper model unchanged.
     */
    internal val `lambda$_1952522807`: @Composable () -> Unit = composableLambdaInstance(-1952522807, false) @Composable {
        Surface(
            content = `lambda$458208078`
        )
    } as @Composable () -> Unit
}
