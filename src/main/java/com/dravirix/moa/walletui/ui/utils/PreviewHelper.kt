package com.dravirix.moa.walletui.ui.utils

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.Personalization
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormField

/** Sample data for the previews of the wallet's views. */
object PreviewHelper {
    /** A form field with [value] and [errorMessage] that ignores input. */
    fun <T> getPreviewPersonalizationParams(value: T?, errorMessage: WalletTextRes?) =
        PersonalizationFormField.SingleField(Personalization.FIRSTNAME, emptyList(), value, errorMessage, {}, { errorMessage })

    /** The same field, offering its value as the one option. */
    fun <T> getPreviewPersonalizationParamsWithOptions(value: T?, errorMessage: WalletTextRes?) =
        PersonalizationFormField.SingleField(Personalization.FIRSTNAME, listOfNotNull(value), value, errorMessage, {}, { errorMessage })
}
