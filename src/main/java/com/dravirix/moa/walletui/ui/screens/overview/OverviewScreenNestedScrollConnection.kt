package com.dravirix.moa.walletui.ui.screens.overview

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

// Uses the default implementations of all nested scroll callbacks.
class OverviewScreenNestedScrollConnection : NestedScrollConnection
