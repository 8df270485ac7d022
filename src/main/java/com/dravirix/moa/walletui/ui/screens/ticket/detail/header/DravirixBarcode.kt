/*
 * Shows a ticket barcode as a QR image on an animated gradient tile, with a current-time pill, and
 * rotates the whole tile by device rotation readings. DravirixBarcode ties a
 * RotationSensorDataManager to the lifecycle. On resume it creates the manager (except in
 * inspection mode), initializes it and launches a coroutine that copies its conflated flow into
 * sensorData state. On pause it cancels both. DravirixBarcodeView only draws: it reads the
 * rotation from SensorData and falls back to 0 when the data is null, as the previews pass.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dravirix.moa.walletui.ui.common.animation.BounceInAnimated
import com.dravirix.moa.walletui.ui.common.animation.p24AnimatedGradientBrush
import com.dravirix.moa.walletui.ui.screens.painter.rememberQrBitmapPainter
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.utils.RotationSensorDataManager
import com.dravirix.moa.walletui.ui.utils.SensorData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch

/**
 * Renders a QR Code in it's container along with a current time pill.
 */
@Composable
fun DravirixBarcode(
    barcode: String,
    modifier: Modifier,
    lifeCycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Starts at 0f so the tile is drawn unrotated until the sensor flow emits its first reading.
    var sensorData by remember { mutableStateOf(SensorData(0.0f)) }

    // These locals are captured by the observer lambda and the disposal blocks below, which assign
    // and read the same variables.
    var dataManager: RotationSensorDataManager? = remember { null }
    var job: Job? = remember { null }

    // Read here because CompositionLocals can only be read during composition, not inside the
    // lifecycle callback.
    val inspectionMode = LocalInspectionMode.current

    // Keyed on the owner, so passing a different LifecycleOwner removes the old observer and
    // registers a new one.
    DisposableEffect(lifeCycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // no sensor manager is created in preview/inspection mode
                if (!inspectionMode && dataManager == null) {
                    dataManager = RotationSensorDataManager(context)
                }
                // Runs on every resume, including after a pause, because ON_PAUSE cancels the
                // manager and it must be started again.
                dataManager?.init()
                // The job is kept so pause and disposal can stop collection; conflate drops stale
                // readings when state updates lag behind the sensor.
                job = coroutineScope.launch {
                    dataManager?.sensorDataFlow
                        ?.conflate()
                        ?.collect {
                            sensorData = it
                        }
                }
                onDispose {
                    dataManager?.cancel()
                    job?.cancel()
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                // Stops sensor delivery while paused; sensorData keeps the last rotation, so the
                // tile stays at that angle.
                dataManager?.cancel()
                job?.cancel()
            }
        }
        lifeCycleOwner.lifecycle.addObserver(observer)
        // Removing the observer keeps the lifecycle from calling back into a composable that has
        // left the screen.
        onDispose {
            lifeCycleOwner.lifecycle.removeObserver(observer)
            job?.cancel()
        }
    }

    // Disposes only when the composable leaves composition, and cancels the manager as well, which
    // the lifecycle effect's disposal does not.
    DisposableEffect(Unit) {
        onDispose {
            dataManager?.cancel()
            job?.cancel()
        }
    }

    DravirixBarcodeView(barcode, sensorData, modifier)
}

@Composable
private fun DravirixBarcodeView(
    barcode: String,
    data: SensorData?,
    modifier: Modifier = Modifier
) {
    val containerSize = remember { QRCodeConstants.PASS_QR_CODE_CONTAINER_SIZE }
    // requiredSize fixes the tile at containerSize regardless of parent constraints, and rotate
    // turns the QR square and the time pill together.
    Box(
        modifier = Modifier
            .clip(LocalAppShapes.current.medium)
            .background(p24AnimatedGradientBrush(containerSize))
            .requiredSize(containerSize)
            .rotate(data?.rotation ?: 0f)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // Fixed 220dp square centered in the tile as a solid backdrop for the QR image.
        Box(
            modifier = Modifier
                .size(220.dp)
                .clip(LocalAppShapes.current.medium)
                .background(LocalAppColorScheme.current.foreground)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            // The painter is derived from the barcode string, and BounceInAnimated animates the
            // image as it appears.
            val painter = rememberQrBitmapPainter(barcode)
            BounceInAnimated(
                painter = painter,
                label = "QRCodeVisibilityAnmiation"
            ) { qrPainter ->
                Image(
                    painter = qrPainter,
                    contentDescription = null
                )
            }
        }

        Box(
            modifier = Modifier.align(Alignment.BottomEnd),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding pulls the pill 8dp up and 30dp left from the tile's bottom-right corner.
            CurrentTimeText(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .padding(end = 30.dp),
                textColor = LocalAppColorScheme.current.foreground
            )
        }
    }
}

/**
 * Passes null sensor data, so the preview renders with zero rotation and no sensor.
 */
@Composable
private fun Preview_Barcode() {
    DynamicWalletAppTheme {
        DravirixBarcodeView("12345", null,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun Preview_MOA_Barcode() {
    // Same preview, but passes true to the theme.
    DynamicWalletAppTheme(true) {
        DravirixBarcodeView("12345" ,null,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
