/*
 * Holds three composable lambdas, one per DialogType (WARNING, ERROR and INFO). Each renders
 * ArcDialogView with fixed sample texts wrapped by asTranslatable and empty callbacks, so clicks
 * and dismissals have no effect.
 */
package com.dravirix.moa.android.core.ui.composables.dialog

import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.api.l10n.asTranslatable

internal object ComposableSingletonsArcDialogView {
    /**
     * The WARNING and ERROR variants pass the same arguments except for the description and the
     * type.
     */
    internal val warningLambda = @Composable {
        ArcDialogView(
            title = "Title".asTranslatable(),
            description = "DescriptionWarning".asTranslatable(),
            dialogType = DialogType.WARNING,
            onActionButtonClicked = { },
            actionButtonText = "ActionText".asTranslatable(),
            onDismissRequest = { },
        )
    }

    internal val errorLambda = @Composable {
        ArcDialogView(
            title = "Title".asTranslatable(),
            description = "DescriptionError".asTranslatable(),
            dialogType = DialogType.ERROR,
            actionButtonText = "ActionText".asTranslatable(),
            onActionButtonClicked = { },
            onDismissRequest = { },
        )
    }

    /**
     * The INFO variant leaves out the action button text and its callback, so those ArcDialogView
     * parameters must have defaults for this call to compile.
     */
    internal val infoLambda = @Composable {
        ArcDialogView(
            title = "TitleInfo".asTranslatable(),
            description = "DescriptionInfo".asTranslatable(),
            dialogType = DialogType.INFO,
            onDismissRequest = { },
        )
    }
}
