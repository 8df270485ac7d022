/*
 * Empty Spacers sized on one axis only, for fixed gaps between siblings in Compose layouts.
 */
package com.dravirix.moa.android.core.ui.composables.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Sets height only, so it spaces the children of a Column.
 */
@Composable
fun VerticalSpacer(space: Dp) = Spacer(modifier = Modifier.height(space))

@Composable
fun HorizontalSpacer(space: Dp) = Spacer(modifier = Modifier.width(space))
