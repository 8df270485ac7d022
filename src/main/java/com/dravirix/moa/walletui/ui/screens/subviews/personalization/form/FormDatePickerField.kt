/*
 * Shows a date form field that cannot be typed into. Tapping it opens the system date picker,
 * which writes the chosen date back into the field.
 */
package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form

import android.app.DatePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.textfield.DravirixWebTextField
import java.time.LocalDate

/** A date field: tapping it opens the system's date picker. */
@Composable
internal fun FormDatePickerField(
    field: PersonalizationFormField.SingleField<LocalDate>,
    res: WalletTextRes,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // With no value yet, the picker opens on today.
    val shown = field.value ?: LocalDate.now()
    // Shows the date in ISO form, such as 2024-07-26, and an empty text when there is no value.
    // The field ignores typed input, so the picker is the only way to change the value.
    DravirixWebTextField(
        title = field.value?.toString().orEmpty(),
        onValueChanged = {},
        label = res.asTranslatable(),
        error = field.errorMessage,
        modifier = modifier.clickable {
            // The picker counts months from 0, so the month gets +1 on the way out and -1 on the
            // way in. July is 6 in the picker and 7 in LocalDate. A new dialog is created on each
            // tap.
            DatePickerDialog(context, { _, year, month, day -> field.onValueUpdated(LocalDate.of(year, month + 1, day)) },
                shown.year, shown.monthValue - 1, shown.dayOfMonth).show()
        },
    )
}
