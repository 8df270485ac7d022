package com.dravirix.moa.walletui.ui.utils

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** [onLongClick] on a long press; a tap does nothing. [showIndication]: the press is shown. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.longClickable(onLongClick: () -> Unit, showIndication: Boolean): Modifier =
    combinedClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = if (showIndication) LocalIndication.current else null,
        onClick = {},
        onLongClick = onLongClick,
    )
