/*
 * Renders a personalization form as one vertical column in which each non-null field of a
 * PersonalizationFormState becomes one input control, followed by a fixed-height spacer, while
 * null fields are skipped entirely. The controls are a segmented selector, a text field, a country
 * dropdown or a date picker. The view keeps no state of its own: it shows each field's current
 * value and error, and it passes every user change back through that field's onValueUpdated
 * callback. New input only appears after the caller supplies an updated state. Text fields also
 * trigger the field's evaluateValidity callback on focus changes. Two previews show a filled form
 * and a form with errors, and two private helpers forward preview parameters to PreviewHelper.
 */
package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

import com.dravirix.moa.wallet.api.pass.models.Gender
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.segmentationbutton.SegmentedEnumSelector
import com.dravirix.moa.walletui.ui.common.textfield.DravirixWebTextField
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.countrydropdown.CountryDropdown
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.models.Salutation
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

/**
 * The on-screen order of the controls is fixed by the order of the blocks below, not by the state.
 * A state whose fields are all null renders an empty column, and because every control adds its
 * own trailing spacer, the last visible control is also followed by one spacer of
 * LocalAppSizes.current.default height.
 */
@Composable
fun GeneralPersonalizationFormView(
    modifier: Modifier = Modifier,
    state: PersonalizationFormState = PersonalizationFormState(),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // run makes the state the receiver, so each field property can be read by its bare name.
        // Each block uses ?.let, so a field is drawn only when the state supplies it.
        state.run {
            // The selector offers every Salutation entry and marks field.value as selected. A tap
            // goes straight to onValueUpdated, so the highlighted choice only moves once the
            // caller updates the state. Each entry's label comes from its own translationRes.
            salutationField?.let { field ->
                SegmentedEnumSelector(
                    entries = Salutation.entries,
                    selected = field.value,
                    onSelected = { salutation ->
                        field.onValueUpdated(salutation)
                    },
                    valueLabel = {
                        it.translationRes
                    },
                    label = WalletTextRes.ticket_personalization_salutation_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The spacer sits inside the let block, so an absent field takes up no vertical
                // space at all.
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            titleField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_title_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            firstNameField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_firstname_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            lastNameField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_lastname_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            streetField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_street_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            zipField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_zip_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            cityField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_city_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            // The country-code field and the nationality field further down both use
            // CountryDropdown, and only the label resource passed in differs.
            formCountryCodeField?.let { field ->
                CountryDropdown(
                    field = field,
                    res = WalletTextRes.ticket_personalization_country_code_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }

            // The CPF field is an ordinary text field, and any formatting or checking of its value
            // is left to the field's callbacks and keyboard type.
            cpfBrazilField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_cpf_brazil_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            phoneField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_phone_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            // Only the date of birth uses FormDatePickerField, and like the other blocks it
            // receives the field, a label resource and a full-width modifier.
            dateOfBirthField?.let { field ->
                FormDatePickerField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_date_of_birth_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            idCardNumberField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_id_card_number_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            nationalityField?.let { field ->
                CountryDropdown(
                    field = field,
                    res = WalletTextRes.ticket_personalization_nationality_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            poBoxZipField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_po_box_zip_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            poBoxField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_po_box_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            emailField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_email_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            mobilePhoneField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_mobile_phone_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            faxField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_fax_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            // The gender selector works like the salutation selector, except that its labels are
            // mapped here rather than taken from the enum.
            genderField?.let { field ->
                SegmentedEnumSelector(
                    entries = Gender.entries,
                    selected = field.value,
                    onSelected = { selectedGender ->
                        field.onValueUpdated(selectedGender)
                    },
                    valueLabel = {
                        when(it) {
                            // The when is the lambda's result, so it must be exhaustive over
                            // Gender; adding a new Gender entry stops compilation until a label is
                            // mapped here.
                            Gender.MALE -> WalletTextRes.ticket_personalization_gender_male
                            Gender.FEMALE -> WalletTextRes.ticket_personalization_gender_female
                            Gender.DIVERSE -> WalletTextRes.ticket_personalization_gender_diverse
                        }
                    },
                    label = WalletTextRes.ticket_personalization_gender_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
            stateAbbreviationField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_state_abbreviation_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }

            fiscalCodeField?.let { field ->
                FormTextField(
                    field = field,
                    res = WalletTextRes.ticket_personalization_fiscal_code_label,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
            }
        }
    }
}

/**
 * Shared by every String field in the form: it binds the field's value, error, keyboard type and
 * callbacks to one DravirixWebTextField.
 */
@Composable
private fun FormTextField(
    field: PersonalizationFormField.SingleField<String>,
    res: WalletTextRes,
    modifier: Modifier = Modifier,
) {
    // A null value is shown as an empty string, and every edit is forwarded unchanged to
    // onValueUpdated. For the focus callback, remember(field) keeps the same lambda across
    // recompositions until a different field is passed. That lambda always calls
    // evaluateValidity(true), whatever focus event triggered it. The keyboard type comes from the
    // field's personalizationField, and the action key is Done. errorMessage is passed through as
    // the error, so a non-null value shows that message.
    DravirixWebTextField(
        title = field.value ?: "",
        onValueChanged = { field.onValueUpdated(it) },
        label = res.asTranslatable(),
        modifier = modifier,
        onFocusChanged = remember(field) { { field.evaluateValidity(true) } },
        keyboardOptions = KeyboardOptions(
            keyboardType = field.personalizationField.keyboardType,
            imeAction = ImeAction.Done,
        ),
        error = field.errorMessage,
    )
}

/**
 * A light preview in which only the first-name and last-name fields are supplied, both with values
 * and no error. Their callbacks do nothing and their validity checks return null, so typing in the
 * preview does not change what is shown.
 */
@PreviewThemes
@Composable
fun Preview_TextPersonalizationFormView() {
    // The preview is wrapped in DynamicWalletAppTheme so the form draws with the app's theme
    // values, including LocalAppSizes.
    DynamicWalletAppTheme {
        GeneralPersonalizationFormView(
            modifier = Modifier.fillMaxSize(),
            state = PersonalizationFormState(
                firstNameField = PersonalizationFormField.SingleField(
                    personalizationField = Personalization.FIRSTNAME,
                    options = emptyList(),
                    value = "Bob",
                    errorMessage = null,
                    onValueUpdated = {},
                    evaluateValidity = { _ -> null },
                ),
                lastNameField = PersonalizationFormField.SingleField(
                    personalizationField = Personalization.LASTNAME,
                    options = emptyList(),
                    value = "Marley",
                    errorMessage = null,
                    onValueUpdated = {},
                    evaluateValidity = { _ -> null },
                ),
            ),
        )
    }
}

@PreviewThemes
@Composable
fun Preview_TextPersonalizationFormView_WithErrors() {
    // Both fields carry the missing-field error. The first name still shows it even though it
    // holds Bob, because the error is a fixed value and is not computed from the text. The last
    // name has an empty value, so its field is blank. Its no-op callbacks keep both errors in
    // place whatever is typed.
    DynamicWalletAppTheme(true) {
        GeneralPersonalizationFormView(
            modifier = Modifier.fillMaxSize(),
            state = PersonalizationFormState(
                firstNameField = PersonalizationFormField.SingleField(
                    personalizationField = Personalization.FIRSTNAME,
                    options = emptyList(),
                    value = "Bob",
                    errorMessage = WalletTextRes.ticket_personalization_error_missing_field,
                    onValueUpdated = {},
                    evaluateValidity = { null },
                ),
                lastNameField = PersonalizationFormField.SingleField(
                    personalizationField = Personalization.LASTNAME,
                    options = emptyList(),
                    value = "",
                    errorMessage = WalletTextRes.ticket_personalization_error_missing_field,
                    onValueUpdated = {},
                    evaluateValidity = { null },
                ),
            ),
        )
    }
}

/**
 * Forwards an optional value and error message, both null by default, to
 * PreviewHelper.getPreviewPersonalizationParams and returns its result.
 */
private fun <T> getPreviewPersonalizationParams(
    value: T? = null,
    errorMessage: WalletTextRes? = null,
) = PreviewHelper.getPreviewPersonalizationParams(value, errorMessage)

/**
 * Same as the helper above, but forwards to PreviewHelper's variant that also builds options.
 */
private fun <T> getPreviewPersonalizationParamsWithOptions(
    value: T? = null,
    errorMessage: WalletTextRes? = null,
) = PreviewHelper.getPreviewPersonalizationParamsWithOptions(value, errorMessage)
