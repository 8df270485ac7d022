/*
 * Holds shared composable lambdas that draw ArcInputField with fixed inputs in three states:
 * filled text with no error, filled text with an error message, and an empty value with a message
 * passed as the error. Each state has a second lambda that wraps the first in a Material3 Surface
 * by calling it directly. The lambdas are created once when the file loads and hold no mutable
 * state.
 */
package com.dravirix.moa.android.core.ui.composables.inputfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dravirix.moa.android.core.ui.R

internal val `arcInputFieldPlain-58391453`: @Composable () -> Unit = composableLambdaInstance(
    58391453,
    false,
) {
    ArcInputField(
        value = "Test",
        onValueChange = remember { { _ -> } },
        modifier = Modifier.fillMaxWidth(),
        endIcon = painterResource(R.drawable.ic_dropdown_arrow),
        isError = false,
    )
}

internal val `arcInputFieldSurface-1721602050`: @Composable () -> Unit = composableLambdaInstance(
    1721602050,
    false,
) {
    // Calling the content lambda inside Surface draws the same field on the Surface's background.
    Surface { `arcInputFieldPlain-58391453`() }
}

internal val `arcInputFieldErrorContent--1169006924`: @Composable () -> Unit = composableLambdaInstance(
    -1169006924,
    false,
) {
    // isError is true and error text is given, so the field shows its error styling and message.
    ArcInputField(
        value = "Test",
        onValueChange = remember { { _ -> } },
        modifier = Modifier.fillMaxWidth(),
        endIcon = painterResource(R.drawable.ic_dropdown_arrow),
        error = "errormessage",
        isError = true,
    )
}

internal val `arcInputFieldErrorSurface--1257548967`: @Composable () -> Unit = composableLambdaInstance(
    -1257548967,
    false,
) {
    Surface { `arcInputFieldErrorContent--1169006924`() }
}

internal val `arcInputFieldHintContent--56019651`: @Composable () -> Unit = composableLambdaInstance(
    -56019651,
    false,
) {
    // The value is empty and "my hint" is passed through error with isError true, so this shows a
    // message on a field with no text.
    ArcInputField(
        value = "",
        onValueChange = remember { { _ -> } },
        modifier = Modifier.fillMaxWidth(),
        endIcon = painterResource(R.drawable.ic_dropdown_arrow),
        error = "my hint",
        isError = true,
    )
}

internal val `arcInputFieldHintSurface-2019334136`: @Composable () -> Unit = composableLambdaInstance(
    2019334136,
    false,
) {
    Surface { `arcInputFieldHintContent--56019651`() }
}
