/*
 * Holds composable lambdas that render the personalization form for previews. Each form lambda
 * builds a PersonalizationFormState from the preview parameter helpers and hands it, with a
 * full-width, theme-padded modifier, to GeneralPersonalizationFormView. The Surface lambdas reuse
 * those form lambdas as their content, so an edit to a form lambda also shows in its Surface
 * counterpart. One variant fills its fields from helper calls with no arguments, and the other
 * passes a sample string for namedPersonalization.
 */
package com.dravirix.moa.walletui.ui.screens.subviews.personalization.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravirix.moa.walletui.ui.theme.localAppSizes

/**
 * Reads localAppSizes.current inside the lambda body, which Compose allows only during
 * composition, so the padding follows whatever sizes the enclosing theme provides. gender,
 * dateOfBirth, addressAppendix and country use the WithOptions helper, and the other fields use
 * the plain one.
 */
internal val previewFormWithDefaults: @Composable () -> Unit = {
    GeneralPersonalizationFormView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = localAppSizes.current.default
            ),
        state = PersonalizationFormState(
            namedPersonalization = getPreviewPersonalizationParams(),
            ticketLabelPersonalization = getPreviewPersonalizationParams(),
            entitlementBeneficiary = getPreviewPersonalizationParams(),
            gender = getPreviewPersonalizationParamsWithOptions(),
            dateOfBirth = getPreviewPersonalizationParamsWithOptions(),
            firstName = getPreviewPersonalizationParams(),
            lastName = getPreviewPersonalizationParams(),
            companyName = getPreviewPersonalizationParams(),
            street = getPreviewPersonalizationParams(),
            streetNumber = getPreviewPersonalizationParams(),
            postcode = getPreviewPersonalizationParams(),
            addressAppendix = getPreviewPersonalizationParamsWithOptions(),
            town = getPreviewPersonalizationParams(),
            phone = getPreviewPersonalizationParams(),
            country = getPreviewPersonalizationParamsWithOptions(),
            mail = getPreviewPersonalizationParams(),
            commentary = getPreviewPersonalizationParams(),
            comment = getPreviewPersonalizationParams(),
            username = getPreviewPersonalizationParams(),
            billingCompanyName = getPreviewPersonalizationParams(),
            billingFirstName = getPreviewPersonalizationParams(),
        )
    )
}

/**
 * Passes the form lambda itself as the Surface content rather than calling it, so the form draws
 * on the Surface's background and content color.
 */
internal val previewSurfaceWithDefaults: @Composable () -> Unit = {
    Surface(content = previewFormWithDefaults)
}

/**
 * Matches the defaults preview except for two fields: namedPersonalization gets a sample string,
 * and entitlementBeneficiary is not passed, so that field takes the state constructor's default.
 */
internal val previewFormWithFirstName: @Composable () -> Unit = {
    GeneralPersonalizationFormView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = localAppSizes.current.default
            ),
        state = PersonalizationFormState(
            namedPersonalization = getPreviewPersonalizationParams("First name Example"),
            ticketLabelPersonalization = getPreviewPersonalizationParams(),
            gender = getPreviewPersonalizationParamsWithOptions(),
            dateOfBirth = getPreviewPersonalizationParamsWithOptions(),
            firstName = getPreviewPersonalizationParams(),
            lastName = getPreviewPersonalizationParams(),
            companyName = getPreviewPersonalizationParams(),
            street = getPreviewPersonalizationParams(),
            streetNumber = getPreviewPersonalizationParams(),
            postcode = getPreviewPersonalizationParams(),
            addressAppendix = getPreviewPersonalizationParamsWithOptions(),
            town = getPreviewPersonalizationParams(),
            phone = getPreviewPersonalizationParams(),
            country = getPreviewPersonalizationParamsWithOptions(),
            mail = getPreviewPersonalizationParams(),
            commentary = getPreviewPersonalizationParams(),
            comment = getPreviewPersonalizationParams(),
            username = getPreviewPersonalizationParams(),
            billingCompanyName = getPreviewPersonalizationParams(),
            billingFirstName = getPreviewPersonalizationParams(),
        )
    )
}

/**
 * Wraps the first-name form lambda in a Surface in the same way as the defaults variant.
 */
internal val previewSurfaceWithFirstName: @Composable () -> Unit = {
    Surface(content = previewFormWithFirstName)
}
