/*
 * Holds composable lambdas that draw DravirixReadOnlyTextField with the text "Test", full width
 * and a down-arrow vector icon, once without and once with an error message. Each of these is
 * paired with a second lambda that places it inside a material3 Surface.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.inputfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter

internal object ComposableSingletonsDravirixReadOnlyTextFieldKt {
  /**
   * Passes null for errorMessage. lambda_94875335 differs from this call only in that argument.
   */
  internal val lambda_1912033026: @Composable () -> Unit =
      composableLambdaInstance(-1912033026, false,
      @Composable {
        DravirixReadOnlyTextField(
            text = "Test",
            modifier = Modifier.fillMaxWidth(),
            painter = rememberVectorPainter(image = Icons.Default.ArrowDownward),
            errorMessage = null,
        )
      }
  ) as @Composable () -> Unit

  internal val lambda_1991746809: @Composable () -> Unit =
      composableLambdaInstance(1991746809, false,
      @Composable {
    // Surface draws the material3 background and content colour behind the field. The inner lambda
    // is read from its field only when this lambda runs, not when the object is built.
    Surface(content = lambda_1912033026)
      }
    ) as @Composable () -> Unit

  internal val lambda_94875335: @Composable () -> Unit =
      composableLambdaInstance(94875335, false,
      @Composable {
        // The non-null errorMessage here is the one change from the first variant.
        DravirixReadOnlyTextField(
            text = "Test",
            modifier = Modifier.fillMaxWidth(),
            painter = rememberVectorPainter(image = Icons.Default.ArrowDownward),
            errorMessage = "errormessage",
        )
      }
) as @Composable () -> Unit

  internal val lambda_1680835966: @Composable () -> Unit =
      composableLambdaInstance(-1680835966, false,
      @Composable {
    Surface(content = lambda_94875335)
      }
    ) as @Composable () -> Unit
}
