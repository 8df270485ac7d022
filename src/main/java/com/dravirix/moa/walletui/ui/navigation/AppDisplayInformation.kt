package com.dravirix.moa.walletui.ui.navigation

import android.os.Build
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to non-split mode when no value is provided.
 */
val LocalAppDisplayInformation: ProvidableCompositionLocal<AppDisplayInformation> =
    staticCompositionLocalOf { AppDisplayInformation(false) }

// Callers also read it under its lower-case name.
@JvmField
val localAppDisplayInformation = LocalAppDisplayInformation

data class AppDisplayInformation(
    val isSplitMode: Boolean,
) {
    val deviceDependentDialogStyle: DeviceDependentDialogStyle
        get() = when {
            // Without split mode, API 29 and lower get full width instead of edge to edge; the
            // ordering makes this check win over the next branch.
            !isSplitMode && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
                DeviceDependentDialogStyle.FULL_WIDTH
            }

            !isSplitMode -> DeviceDependentDialogStyle.EDGE_TO_EDGE

            else -> DeviceDependentDialogStyle.DEFAULT
        }
}
