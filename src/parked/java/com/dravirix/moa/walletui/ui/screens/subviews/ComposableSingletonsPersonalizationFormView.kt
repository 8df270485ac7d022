/*
 * Holds four composable lambdas that render PersonalizationFormView with fixed names and empty
 * change handlers: one pair passes null for both errors, the other passes an error string for each
 * field, and each pair has a bare form plus a lambda that wraps it in a Material Surface.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PersonalizationFormViewKt` {
  internal val `lambda$-943641620`: @Composable () -> Unit = {
    PersonalizationFormView(
      firstName = "Anna Beispiel",
      firstNameError = null,
      secondName = "Paul Muster",
      secondNameError = null,
      onFirstNameChange = {},
      onSecondNameChange = {}
    )
  }

  /**
   * Passes the no-error lambda by reference as the Surface content, so the wrapped form gets
   * exactly the same arguments as the bare one.
   */
  internal val `lambda$-1252208976`: @Composable () -> Unit = {
    Surface(content = `ComposableSingletons$PersonalizationFormViewKt`.`lambda$-943641620`)
  }

  /**
   * Both error arguments are non-null here, unlike the first lambda, while the names and handlers
   * stay the same.
   */
  internal val `lambda$2117131654`: @Composable () -> Unit = {
    PersonalizationFormView(
      firstName = "Anna Beispiel",
      firstNameError = "FirstName invalid",
      secondName = "Paul Muster",
      secondNameError = "SecondName invalid",
      onFirstNameChange = {},
      onSecondNameChange = {}
    )
  }

  internal val `lambda$-530671550`: @Composable () -> Unit = {
    Surface(content = `ComposableSingletons$PersonalizationFormViewKt`.`lambda$2117131654`)
  }
}
