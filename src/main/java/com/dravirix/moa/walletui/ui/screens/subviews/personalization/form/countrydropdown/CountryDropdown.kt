/*
 * Shows a read-only text field with the chosen country's name and, on a tap anywhere in the box, a
 * dropdown of country codes. Picking a code closes the menu and passes the ISO code to the field's
 * onValueUpdated. The field's value stays a code; only the text shown is localized.
 */
package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.countrydropdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.common.textfield.DravirixWebTextField
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormField
import java.util.Locale

/** A country field: the field's options, or all countries, by ISO code, chosen from a list. */
@Composable
fun CountryDropdown(
    field: PersonalizationFormField.SingleField<String>,
    res: WalletTextRes,
    modifier: Modifier = Modifier,
) {
    // Whether the menu is open. It is kept with remember, not rememberSaveable, so it does not
    // survive a configuration change.
    var expanded by remember { mutableStateOf(false) }
    // Recomputed only when the options list changes. An empty list falls back to every two-letter
    // ISO country code, so a field with no options still offers all countries.
    val countries = remember(field.options) { field.options.ifEmpty { Locale.getISOCountries().toList() } }
    Box(modifier = modifier.clickable { expanded = true }) {
        // onValueChanged ignores typing, so the text changes only through the menu. A null value
        // shows an empty title. A code such as "FR" is shown by its displayCountry in the default
        // locale.
        DravirixWebTextField(
            title = field.value?.let { Locale("", it).displayCountry }.orEmpty(),
            onValueChanged = {},
            label = res.asTranslatable(),
            error = field.errorMessage,
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            countries.forEach { code ->
                DropdownMenuItem(
                    text = { WalletText(text = Locale("", code).displayCountry) },
                    onClick = {
                        expanded = false
                        field.onValueUpdated(code)
                    },
                )
            }
        }
    }
}
