/*
 * Holds shared composable lambdas that draw ArcReadOnlyTextField with fixed text, once without an
 * error and once with an error message. Each content lambda is paired with one that wraps it in a
 * Material3 Surface by calling it directly. No change callback is passed, unlike the editable
 * field's lambdas.
 */
package com.dravirix.moa.android.core.ui.composables.inputfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dravirix.moa.android.core.ui.R

internal val `readOnlyContent-1537313927`: @Composable () -> Unit = composableLambdaInstance(
    1537313927,
    false,
) {
    ArcReadOnlyTextField(
        value = "Test",
        modifier = Modifier.fillMaxWidth(),
        endIcon = painterResource(R.drawable.ic_dropdown_arrow),
        isError = false,
    )
}

internal val `readOnlySurface-891230658`: @Composable () -> Unit = composableLambdaInstance(
    891230658,
    false,
) {
    Surface { `readOnlyContent-1537313927`() }
}

internal val `readOnlyErrorContent-133339038`: @Composable () -> Unit = composableLambdaInstance(
    133339038,
    false,
) {
    // isError is true with a message, so the error styling is shown on a field that can't be
    // edited.
    ArcReadOnlyTextField(
        value = "Test",
        modifier = Modifier.fillMaxWidth(),
        endIcon = painterResource(R.drawable.ic_dropdown_arrow),
        error = "errormessage",
        isError = true,
    )
}

internal val `readOnlyErrorSurface-258083993`: @Composable () -> Unit = composableLambdaInstance(
    258083993,
    false,
) {
    // The Surface lambda only wraps the error content, so any change there shows up in both.
    Surface { `readOnlyErrorContent-133339038`() }
}
