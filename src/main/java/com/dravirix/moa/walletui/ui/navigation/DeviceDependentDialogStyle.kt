package com.dravirix.moa.walletui.ui.navigation

/**
 * How a dialog screen is shown on the current device: across the full width (older systems),
 * edge to edge (single pane) or as a plain dialog (split view).
 */
enum class DeviceDependentDialogStyle { FULL_WIDTH, EDGE_TO_EDGE, DEFAULT }
