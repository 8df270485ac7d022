/*
 * A generic dropdown shows a read-only text field with the selected option's label, or a
 * placeholder, anchored to a menu of choices. A remembered expanded flag flips when the anchor is
 * tapped and is cleared on dismiss or selection. The menu puts a null entry before the caller's
 * options. Picking any entry, including null, is only reported through the callback, so the field
 * changes only when the caller passes that value back as selectedOption.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.dropdown.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MenuAnchorType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.sp

import com.dravirix.moa.android.features.timeslots.R
import com.dravirix.moa.android.features.timeslots.ui.composables.inputfield.DravirixReadOnlyTextField
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing

/**
 * getLabelFromOption turns each non-null option into display text. placeholderText is used both
 * while nothing is selected and as the label of the clearing null row. errorMessage is passed
 * straight to the text field.
 */
@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun <T> DravirixDropdown(
    options: List<T>,
    selectedOption: T?,
    onOptionSelected: (T?) -> Unit,
    getLabelFromOption: (T) -> String,
    placeholderText: String,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
) {

    // The controller can be null, so it is only used through a safe call.
    val keyboard = LocalSoftwareKeyboardController.current
    // The open state is held here, not by the caller, and survives recomposition through remember.
    var expanded by remember { mutableStateOf(false) }

    // A leading null entry lets the user clear the selection
    val options = listOf<T?>(null) + options

    // The change lambda ignores the value the box requests and simply inverts expanded, hiding any
    // soft keyboard first. It is remembered per keyboard controller, so it is rebuilt only when
    // that controller changes.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = remember(keyboard) {
            {
                keyboard?.hide()
                expanded = !expanded
            }
        },
        modifier = modifier,
    ) {
        // The PrimaryNotEditable anchor makes the whole field a tap target that toggles the menu
        // without accepting typed text.
        DravirixReadOnlyTextField(
            text = selectedOption?.let(getLabelFromOption) ?: placeholderText,
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(type = MenuAnchorType.PrimaryNotEditable),
            painterResource(R.drawable.ic_dropdown_arrow),
            errorMessage = errorMessage,
        )

        // IntrinsicSize.Min sizes the menu to its items' minimum intrinsic width rather than the
        // anchor's width.
        ExposedDropdownMenu(
            modifier = Modifier
                .width(IntrinsicSize.Min),
            containerColor = LocalColors.current.background.container.alternateListingDefault,
            expanded = expanded,
            onDismissRequest = { expanded = false },
            border = BorderStroke(
                width = LocalSpacing.current.s1,
                LocalColors.current.content.page.alternateDefault
            ),
        ) {
            // Indices count the prepended null entry, so three caller options give indices 0
            // through 3.
            options.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = {
                        DravirixText(
                            text = option?.let(getLabelFromOption) ?: placeholderText,
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_variable_font)),
                                lineHeight = 18.sp,
                            ),
                        )
                    },
                    onClick = {
                        onOptionSelected(option)
                        expanded = false
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = LocalSpacing.current.s8),
                )
                // With four entries, lastIndex is 3, so three dividers are drawn, after entries 0,
                // 1 and 2, and none after the final item.
                if (index != options.lastIndex) HorizontalDivider(thickness = LocalSpacing.current.s1)
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun Preview_Dropdown() {
    DravirixAppDesignTheme {
        // The error message is set so the preview shows the field's error styling in both light
        // and dark themes.
        DravirixDropdown(
            options = listOf("Option 1", "Option 2", "Option 3"),
            selectedOption = null,
            onOptionSelected = { },
            getLabelFromOption = { it },
            placeholderText = "Pick one",
            errorMessage = "Asd",
        )
    }
}
