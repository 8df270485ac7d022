package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.loading.CircularProgressAnimated
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** The spinner a screen shows while it waits for the server. */
@Composable
fun ProgressBox(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(LocalAppSizes.current.large), contentAlignment = Alignment.Center) {
        CircularProgressAnimated(color = LocalAppColorScheme.current.accent, strokeWidth = 4.dp)
    }
}
