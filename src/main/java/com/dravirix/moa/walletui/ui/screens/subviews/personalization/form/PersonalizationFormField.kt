package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form

import com.dravirix.moa.walletui.i18n.WalletTextRes

/** A field of the personalization form. */
sealed interface PersonalizationFormField {
    /**
     * One value of [personalizationField], chosen from [options] when there are any; [errorMessage]
     * is shown under it. [evaluateValidity] checks the value and, when asked to, shows its error.
     */
    data class SingleField<T>(
        val personalizationField: Personalization,
        val options: List<T>,
        val value: T?,
        val errorMessage: WalletTextRes?,
        val onValueUpdated: (T) -> Unit,
        val evaluateValidity: (showError: Boolean) -> WalletTextRes?,
    ) : PersonalizationFormField
}
