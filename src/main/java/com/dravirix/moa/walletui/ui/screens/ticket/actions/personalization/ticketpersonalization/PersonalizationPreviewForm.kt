package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormState
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

/** The delivery details a personalization may ask for besides the holder's names. */
internal data class DeliveryMetaData(val additional: String? = null)

/**
 * The previews' form: the holder's names, with the delivery details and the sub code when they
 * are asked for (a sub code given shows as refused).
 */
internal fun buildPersonalizationFormState(
    isRequestMetadataVisible: Boolean,
    isRequestSubCodeVisible: Boolean,
    initialMetaData: DeliveryMetaData?,
    initialSubCode: WalletTranslatable?,
) = PersonalizationFormState(
    firstNameField = PreviewHelper.getPreviewPersonalizationParams("Alex", null),
    lastNameField = PreviewHelper.getPreviewPersonalizationParams("Sample", null),
    streetField = PreviewHelper.getPreviewPersonalizationParams(initialMetaData?.additional, null).takeIf { isRequestMetadataVisible },
    idCardNumberField = PreviewHelper.getPreviewPersonalizationParams<String>(
        null, WalletTextRes.ticket_personalization_error_field_invalid.takeIf { initialSubCode != null },
    ).takeIf { isRequestSubCodeVisible },
)
