package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

/** Previews a form in the light and the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES, showBackground = true)
annotation class PreviewThemes
