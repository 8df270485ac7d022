/*
 * Builds composable lambdas that show DravirixTextField in fixed sample states, each full width
 * with the ic_dropdown_arrow drawable and a click handler that does nothing. A second lambda wraps
 * each one in a material3 Surface, reading the inner lambda by field name when it runs. The first
 * two variants differ only in errorMessage. The third passes an empty item and sets the text
 * argument instead of errorMessage.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.inputfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dravirix.moa.android.features.timeslots.R

/**
 * Shared lambda instances for DravirixTextField in three states: no error, an error, and an empty
 * item with a hint.
 */
internal object ComposableSingletonsDravirixTextFieldKt {
  internal val lambda_1556173208: @Composable () -> Unit =
      composableLambdaInstance(-1556173208, false,
      @Composable {
        // The onClick lambda is empty, so tapping this field has no effect.
        DravirixTextField(
            item = "Test",
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = R.drawable.ic_dropdown_arrow),
            errorMessage = null,
            onClick = {},
        )
      }
  ) as @Composable () -> Unit

  internal val lambda_847070221: @Composable () -> Unit =
      composableLambdaInstance(847070221, false,
      @Composable {
    // Surface gives the field its material3 background and content colour.
    Surface(content = lambda_1556173208)
      }
    ) as @Composable () -> Unit

  internal val lambda_1007377359: @Composable () -> Unit =
      composableLambdaInstance(-1007377359, false,
      @Composable {
        // This call matches the one in lambda_1556173208 except that errorMessage is set to a
        // string.
        DravirixTextField(
            item = "Test",
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = R.drawable.ic_dropdown_arrow),
            errorMessage = "errormessage",
            onClick = {},
        )
      }
) as @Composable () -> Unit

  internal val lambda_2053920234: @Composable () -> Unit =
      composableLambdaInstance(-2053920234, false,
      @Composable {
    Surface(content = lambda_1007377359)
      }
    ) as @Composable () -> Unit

  internal val lambda_1238733448: @Composable () -> Unit =
      composableLambdaInstance(1238733448, false,
      @Composable {
        // Here item is the empty string and errorMessage is left out, so the parameter's default
        // applies. "my hint" is passed as text.
        DravirixTextField(
            item = "",
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = R.drawable.ic_dropdown_arrow),
            text = "my hint",
            onClick = {},
        )
      }
) as @Composable () -> Unit

  internal val lambda_319046653: @Composable () -> Unit =
      composableLambdaInstance(-319046653, false,
      @Composable {
    // This wraps the empty-item variant in a Surface, like the other wrappers.
    Surface(content = lambda_1238733448)
      }
    ) as @Composable () -> Unit
}
