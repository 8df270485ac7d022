package com.dravirix.moa.android.core.ui.l10n

import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.Translatable

// The extension forms of the functions in RememberLocalizedText.kt, in their own file class so
// their JVM signatures do not clash.

@Composable
fun TextRes.rememberLocalizedTextRes(vararg params: Any?): String = rememberLocalizedTextRes(this, *params)

/**
 * Passes the receiver to the top-level form; the TextRes variant spreads its params so each stays
 * a separate argument.
 */
@Composable
fun Translatable.rememberLocalizedTextRes(): String = rememberLocalizedTextRes(this)
