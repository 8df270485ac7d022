/*
 * Keeps the form's values and the set of fields whose errors may be shown in two mutable
 * collections, and rebuilds both name fields into formState after every change. Call initialize
 * first, because it creates the first and last name entries that validateAll and the field models
 * work on. Each field model carries callbacks that write back into this controller, so typing in a
 * field or leaving it changes the state without going through the screen.
 */
package com.dravirix.moa.walletui.domain.usecases.personalization

import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.Personalization
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormField
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the personalization form of one screen: its fields with their values and errors, checked
 * as the user leaves a field and all at once before the data is sent.
 */
class PersonalizationFormFieldController(
    private val validatePersonalizationInputFieldUseCase: ValidatePersonalizationInputFieldUseCase,
    private val textResourceMapper: TextResourceMapper,
    private val appCallbackService: AppCallbackService,
) {
    private val values = mutableMapOf<Personalization, String?>()
    /**
     * A field's error is shown only once the field is in this set, which happens when the user
     * leaves it or validateAll runs; initialize empties the set again.
     */
    private val shownErrors = mutableSetOf<Personalization>()

    private val _formState = MutableStateFlow(PersonalizationFormState())
    val formState: StateFlow<PersonalizationFormState> = _formState.asStateFlow()

    /** Starts the form with the ticket's present personalization, without errors. */
    fun initialize(personalizationData: PersonalizationData?) {
        values[Personalization.FIRSTNAME] = personalizationData?.firstName
        values[Personalization.LASTNAME] = personalizationData?.lastName
        shownErrors.clear()
        publish()
    }

    /** Checks every field and shows the errors; true when the form may be sent. */
    fun validateAll(): Boolean {
        shownErrors += values.keys
        publish()
        // The result comes from the values, not from the shown errors. A first name of "  " fails,
        // because the validator treats a blank value as empty.
        return values.all { (field, value) -> validatePersonalizationInputFieldUseCase.call(field, value) == null }
    }

    /** The personalization the form holds. */
    fun personalizationData() = PersonalizationData(
        firstName = values[Personalization.FIRSTNAME]?.trim(),
        lastName = values[Personalization.LASTNAME]?.trim(),
    )

    /**
     * The lambdas read values when they are called, not when they are built, so an older field
     * model still reads and writes the live entry.
     */
    private fun field(personalization: Personalization): PersonalizationFormField.SingleField<String> = PersonalizationFormField.SingleField(
        personalizationField = personalization,
        options = emptyList(),
        value = values[personalization],
        errorMessage = if (personalization in shownErrors) validatePersonalizationInputFieldUseCase.call(personalization, values[personalization]) else null,
        onValueUpdated = { value: String ->
            values[personalization] = value
            publish()
        },
        evaluateValidity = { showError ->
            if (showError) {
                shownErrors += personalization
                publish()
            }
            validatePersonalizationInputFieldUseCase.call(personalization, values[personalization])
        },
    )

    /**
     * copy keeps the other parts of the form state and replaces only the two name fields.
     */
    private fun publish(): Unit = _formState.update {
        it.copy(firstNameField = field(Personalization.FIRSTNAME), lastNameField = field(Personalization.LASTNAME))
    }
}
