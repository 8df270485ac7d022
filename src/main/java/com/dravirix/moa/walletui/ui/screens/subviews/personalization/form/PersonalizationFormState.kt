package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form

import com.dravirix.moa.wallet.api.pass.models.Gender
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.models.Salutation
import java.time.LocalDate

/** The fields the personalization form shows; a field that is null is not asked for. */
data class PersonalizationFormState(
    val salutationField: PersonalizationFormField.SingleField<Salutation>? = null,
    val titleField: PersonalizationFormField.SingleField<String>? = null,
    val firstNameField: PersonalizationFormField.SingleField<String>? = null,
    val lastNameField: PersonalizationFormField.SingleField<String>? = null,
    val streetField: PersonalizationFormField.SingleField<String>? = null,
    val zipField: PersonalizationFormField.SingleField<String>? = null,
    val cityField: PersonalizationFormField.SingleField<String>? = null,
    val formCountryCodeField: PersonalizationFormField.SingleField<String>? = null,
    val cpfBrazilField: PersonalizationFormField.SingleField<String>? = null,
    val phoneField: PersonalizationFormField.SingleField<String>? = null,
    val dateOfBirthField: PersonalizationFormField.SingleField<LocalDate>? = null,
    val idCardNumberField: PersonalizationFormField.SingleField<String>? = null,
    val nationalityField: PersonalizationFormField.SingleField<String>? = null,
    val poBoxZipField: PersonalizationFormField.SingleField<String>? = null,
    val poBoxField: PersonalizationFormField.SingleField<String>? = null,
    val emailField: PersonalizationFormField.SingleField<String>? = null,
    val mobilePhoneField: PersonalizationFormField.SingleField<String>? = null,
    val faxField: PersonalizationFormField.SingleField<String>? = null,
    val genderField: PersonalizationFormField.SingleField<Gender>? = null,
    val stateAbbreviationField: PersonalizationFormField.SingleField<String>? = null,
    val fiscalCodeField: PersonalizationFormField.SingleField<String>? = null,
)
