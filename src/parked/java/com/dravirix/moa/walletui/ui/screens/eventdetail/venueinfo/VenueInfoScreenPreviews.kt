/*
 * Two composables render VenueInfoContent with the sample venue model from PreviewHelper, one with
 * its parking section and one with its transport section. Each passes only that section's image
 * and text to the content. When the sample has no such section, the composable emits nothing. Both
 * functions are composables without parameters, so they need no screen state, navigator or view
 * model to be drawn.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

import android.text.util.Linkify
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import com.google.android.material.textview.MaterialTextView
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun Preview_VenueInfoScreen_Car() {
    // The sample model is built again on each composition, because the call is not wrapped in
    // remember.
    val model = PreviewHelper.getVenueDetailModel()
    // parking is nullable, so with no parking section the let block is skipped and nothing is
    // drawn.
    model.parking?.let {
        VenueInfoContent(
            imageUrl = it.image,
            text = it.text,
        )
    }
}

/**
 * This follows the same steps as the parking function above, but reads the transport section.
 */
@Composable
fun Preview_VenueInfoScreen_Transport() {
    val model = PreviewHelper.getVenueDetailModel()
    // A null transport section likewise skips the let block and leaves the function without UI.
    model.transport?.let {
        VenueInfoContent(
            imageUrl = it.image,
            text = it.text,
        )
    }
}
