package com.dravirix.moa.walletui.ui.common.errorhandling

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

/** Previews a view in the light and the dark theme. */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
annotation class PreviewWalletSDK
