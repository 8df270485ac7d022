package com.dravirix.moa.walletui.domain.usecases.personalization

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.Personalization

/** Checks a personalization field's value: every field the form asks for must be filled in. */
class ValidatePersonalizationInputFieldUseCase {
    /** The error to show for [value] of [field], or null when it is valid. */
    fun call(field: Personalization, value: String?): WalletTextRes? =
        if (value.isNullOrBlank()) WalletTextRes.ticket_personalization_error_field_empty else null
}
