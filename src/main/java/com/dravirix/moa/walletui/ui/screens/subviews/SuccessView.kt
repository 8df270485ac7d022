package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** The check mark over a finished action. */
@Composable
fun SuccessView(modifier: Modifier = Modifier) {
    // Fills the width with large vertical padding above and below, so the mark stands apart from
    // the content around it.
    Box(modifier = modifier.fillMaxWidth().padding(vertical = LocalAppSizes.current.large), contentAlignment = Alignment.Center) {
        // Draws the check mark at 100dp, tinted with the success colour. It has no description, so
        // screen readers skip it.
        Icon(
            painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.CIRCLE_CHECK_MARK),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            tint = LocalAppColorScheme.current.success,
        )
    }
}
