/*
 * Shows a full-screen dialog with a title bar, a close button and a remote image that the user can
 * pinch-zoom and, once zoomed in, pan. ImagePinchZoomDialog wraps ImagePinchZoomDialogContent in
 * DialogFullScreen and passes both of them the same colors and dismiss callback. The content keeps
 * zoom, pan offsets and an angle in remembered float states. Its gesture handler writes those
 * states, and the image's offset and graphicsLayer modifiers read them back on the next frame. The
 * preview draws the content alone inside the app theme, without the dialog wrapper.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueInfoItem
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.fullscreendialog.DialogFullScreen
import com.dravirix.moa.walletui.ui.common.fullscreendialog.DialogPropertiesFullscreen
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.utils.Log
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Log tag for the debug line written when the close icon is tapped.
 */
private const val TAG = "ImagePinchZoomDialog"

/**
 * The one onDismissRequest reaches both the dialog, for back-press dismissal per
 * dismissOnBackPress, and the close button in the top bar.
 */
@Suppress("unused")
@Composable
fun ImagePinchZoomDialog(
    title: String,
    imageUrl: String?,
    fgColor: Color = LocalAppColorScheme.current.foreground,
    bgColor: Color = LocalAppColorScheme.current.accent,
    dismissOnBackPress: Boolean = true,
    onDismissRequest: () -> Unit
) {
    val dialogProperties = DialogPropertiesFullscreen(dismissOnBackPress)
    DialogFullScreen(
        onDismissRequest,
        dialogProperties,
        fgColor,
        bgColor
    ) {
        ImagePinchZoomDialogContent(
            fgColor,
            bgColor,
            title,
            imageUrl,
            onDismissRequest
        )
    }
}

@Composable
private fun ImagePinchZoomDialogContent(
    fgColor: Color,
    bgColor: Color,
    title: String,
    imageUrl: String?,
    onDismissRequest: () -> Unit
) {
    // Resolved here in composition because the semantics block below is not a composable scope and
    // cannot look up localized text itself.
    val closeText = rememberLocalizedTextRes(WalletTextRes.a11y_close)
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarEdgeToEdge(),
        topBar = {
            TopAppBar(
                title = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        WalletText(
                            title, color = fgColor, textAlign = TextAlign.Center
                        )
                    }
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            Log.d(TAG, "--> navigationIcon onClick")
                            onDismissRequest()
                        },
                        modifier = Modifier.semantics {
                            // Adds a labelled accessibility click action, since the icon is given
                            // no content description; returning true reports the action as
                            // handled.
                            onClick(label = closeText) {
                                onDismissRequest()
                                true
                            }
                        }
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null, tint = fgColor)
                    }
                },
                backgroundColor = bgColor,
                contentColor = fgColor,
                elevation = 12.dp
            )
        }
    ) { innerPadding ->
        val verticalScrollSate = rememberScrollState()
        // The angle is read both for rotationZ and for rotating the pan vector, but within this
        // function it keeps its initial 0, so the rotation math reduces to cos 1 and sin 0 and the
        // pan passes through unchanged.
        val angle = remember { mutableFloatStateOf(0f) }
        // A zoom of 1 means unscaled, and 1 is also the lower bound the gesture handler clamps to.
        val zoom = remember { mutableFloatStateOf(1f) }
        // Pan offsets start at 0, which leaves the image at its laid-out centre position.
        val offsetX = remember { mutableFloatStateOf(0f) }
        val offsetY = remember { mutableFloatStateOf(0f) }

        // The screen size in dp sets the pan bounds in the gesture handler.
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp.toFloat()
        val screenHeight = configuration.screenHeightDp.toFloat()

        Column(modifier = Modifier
            .padding(top = LocalAppSizes.current.default)
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(verticalScrollSate),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                imageUrl?.let {

                    // The offset lambda reads the pan state only at placement time, so panning
                    // moves the image without recomposing it. Scale and rotation are applied by
                    // the graphics layer after the offset.
                    val imageModifier = Modifier
                        .offset { IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt()) }
                        .graphicsLayer(
                            scaleX = zoom.floatValue,
                            scaleY = zoom.floatValue,
                            rotationZ = angle.floatValue
                        )

                    // Keyed on the screen size so that a configuration change builds a new handler
                    // that captures the new bounds. The state holders it writes stay the same
                    // remembered objects.
                    val pointerInputEventHandler = remember(screenWidth, screenHeight) {
                        PointerInputEventHandler {
                            // The centroid is ignored. gestureZoom is a per-event factor, so zoom
                            // accumulates multiplicatively, e.g. 3 × 1.5 = 4.5, which is clamped
                            // to 4.
                            detectTransformGestures { _: Offset, pan: Offset, gestureZoom: Float, gestureRotate: Float ->
                                zoom.floatValue = (zoom.floatValue * gestureZoom).coerceIn(1f..4f)

                                // Panning is only allowed while zoomed in; otherwise the image snaps back to center
                                if (zoom.floatValue > 1) {
                                    // The finger movement is scaled by the current zoom, so at
                                    // zoom 2 a 10 px drag shifts the image by 20.
                                    val zoomedPanX = pan.x * zoom.floatValue
                                    val zoomedPanY = pan.y * zoom.floatValue
                                    // Standard 2D rotation of the pan vector by the angle in
                                    // degrees, converted to radians with PI/180.
                                    val rotatedX =
                                        (zoomedPanX * cos(angle.floatValue * PI / 180) - zoomedPanY * sin(
                                            angle.floatValue * PI / 180
                                        )).toFloat()
                                    val rotatedY =
                                        (zoomedPanX * sin(angle.floatValue * PI / 180) + zoomedPanY * cos(
                                            angle.floatValue * PI / 180
                                        )).toFloat()
                                    // The bounds grow with the zoom: with a width of 400 at zoom
                                    // 2, offsetX stays within −800..800.
                                    offsetX.floatValue =
                                        (offsetX.floatValue + rotatedX).coerceIn(-(zoom.floatValue * screenWidth)..screenWidth * zoom.floatValue)
                                    // The vertical bound is the same as the horizontal one, using
                                    // the screen height instead of the width.
                                    offsetY.floatValue =
                                        (offsetY.floatValue + rotatedY).coerceIn(-(zoom.floatValue * screenHeight)..screenHeight * zoom.floatValue)
                                } else {
                                    offsetX.floatValue = 0f
                                    offsetY.floatValue = 0f
                                }
                            }
                        }
                    }

                    // The image is composed only when imageUrl is non-null; otherwise the column
                    // holds just the bottom spacer. pointerInput comes before fillMaxSize, so the
                    // gesture area matches the image's full-size bounds.
                    WalletAsyncImage(
                        url = it,
                        contentDescription = null,
                        modifier = imageModifier
                            .pointerInput(Unit, pointerInputEventHandler)
                            .fillMaxSize()
                    )
                }

                Spacer(
                    modifier = Modifier
                        .padding(bottom = LocalAppSizes.current.default)
                        .navigationBarEdgeToEdge()
                )
            }
        )
    }
}

/**
 * The preview renders the content directly, so the dialog wrapper and its back-press handling do
 * not appear in it.
 */
@PreviewLightDark
@Composable
fun ImagePinchZoomDialogPreview() {
    // The item's image field is passed straight through as the image URL.
    val previewData = VenueInfoItem(image = "Transport info")
    DynamicWalletAppTheme {
        ImagePinchZoomDialogContent(
            title = rememberLocalizedTextRes(WalletTextRes.detail_seatmap_overview),
            imageUrl = previewData.image,
            fgColor = LocalAppColorScheme.current.foreground,
            bgColor = LocalAppColorScheme.current.accent,
            onDismissRequest = {})
    }
}
