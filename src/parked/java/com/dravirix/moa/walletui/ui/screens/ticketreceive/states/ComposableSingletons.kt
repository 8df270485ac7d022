/*
 * Holds composable lambdas for the ticket receive screen. Each one builds a
 * TicketReceiveScreenState by hand and renders it through TicketReceiveScreenContent, using a
 * fixed en-GB locale and callbacks that do nothing. The states cover Prepare, RePersonalize, an
 * Error carrying an invalid link message, and Finished. Between them they vary the request error,
 * the personalization error flag, the warning flag, eventInfo and the opt-in text. Some lambdas
 * only place another one inside a Material 3 Surface, and every content lambda reads
 * LocalAppUIFeatureToggle from the composition it runs in, so the legal links depend on the toggle
 * the caller provides.
 */
package com.dravirix.moa.walletui.ui.screens.ticketreceive.states

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.wallet.api.error.PassClaimRedeemError
import com.dravirix.moa.wallet.api.error.WalletErrorMessage
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormState
import com.dravirix.moa.walletui.ui.screens.ticketreceive.TicketReceiveDescriptionData
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import java.util.Locale

// Preview contents of the ticket receive screen in its different claim states.
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$TicketReceiveScreenKt` {
    /**
     * Prepare state with no request error, both checkboxes unchecked, the warning shown and an
     * opt-in text set. The later lambdas keep this shape and change only progress, requestError,
     * personalizationError, showWarning, eventInfo or optInText. As a val on an object, the lambda
     * instance is created once when the object initialises, but its body runs again on every
     * composition and builds a new state each time.
     */
    internal val `lambda$_1860136157`: @Composable () -> Unit = @Composable {
        // All handlers are empty lambdas and navigateBack is null, so clicks on the checkboxes,
        // links or claim button run nothing. The checkbox values therefore stay at the literal
        // false set in the state, and trackEvent and analyticsOnLegalLinkAction receive no-op
        // lambdas.
        TicketReceiveScreenContent(
            state =
                TicketReceiveScreenState(
                    progress = TicketReceiveClaimProgress.Prepare,
                    descriptionTextData =
                        TicketReceiveDescriptionData(
                            headlineResId = WalletTextRes.pass_transfer_receive_headline,
                            descriptionResId = WalletTextRes.pass_transfer_receive_description,
                            requestError = null,
                            cancelText = WalletTextRes.button_cancel,
                            confirmText = WalletTextRes.pass_transfer_receive_button,
                        ),
                    personalizationFormState =
                        PersonalizationFormState(
                            PreviewHelper.getPreviewPersonalizationParams("Alex Beispiel"),
                            PreviewHelper.getPreviewPersonalizationParams("Kim Muster"),
                        ),
                    isPersonalizationChecked = false,
                    personalizationError = false,
                    isConditionChecked = false,
                    eventInfo = PreviewHelper.ticketReceiveEventInfo,
                    optInText = "This is the event opt in text",
                    showWarning = true,
                    legalLinks = getPreviewLegalLinks(LocalAppUIFeatureToggle.current.isMOA),
                ),
            navigateBack = null,
            onPersonalizationCheckBoxChanged = {},
            onMoreInfoClick = {},
            onConditionCheckBoxChanged = {},
            trackEvent = {},
            onClaimClicked = {},
            analyticsOnLegalLinkAction = {},
            onLegalLinkClicked = {},
            locale = Locale("en", "GB"),
        )
    }

    // Wraps the content above in a surface
    internal val `lambda$1104513160`: @Composable () -> Unit = @Composable {
        // The lambda$_1860136157 reference is read when this body runs, not when the object
        // initialises, so the order in which the two vals are declared does not affect it.
        Surface(content = `lambda$_1860136157`)
    }

    /**
     * Builds the same state and passes the same arguments as lambda$_1860136157: Prepare, no
     * request error, warning shown and opt-in text set. It is rendered inside its own Surface
     * through lambda$_1461194765.
     */
    internal val `lambda$1232227896`: @Composable () -> Unit = @Composable {
        // The locale argument is the same fixed Locale("en", "GB") in every content lambda here,
        // so all variants receive one locale, whatever the host's settings are.
        TicketReceiveScreenContent(
            state =
                TicketReceiveScreenState(
                    progress = TicketReceiveClaimProgress.Prepare,
                    descriptionTextData =
                        TicketReceiveDescriptionData(
                            headlineResId = WalletTextRes.pass_transfer_receive_headline,
                            descriptionResId = WalletTextRes.pass_transfer_receive_description,
                            requestError = null,
                            cancelText = WalletTextRes.button_cancel,
                            confirmText = WalletTextRes.pass_transfer_receive_button,
                        ),
                    personalizationFormState =
                        PersonalizationFormState(
                            PreviewHelper.getPreviewPersonalizationParams("Alex Beispiel"),
                            PreviewHelper.getPreviewPersonalizationParams("Kim Muster"),
                        ),
                    isPersonalizationChecked = false,
                    personalizationError = false,
                    isConditionChecked = false,
                    eventInfo = PreviewHelper.ticketReceiveEventInfo,
                    optInText = "This is the event opt in text",
                    showWarning = true,
                    legalLinks = getPreviewLegalLinks(LocalAppUIFeatureToggle.current.isMOA),
                ),
            navigateBack = null,
            onPersonalizationCheckBoxChanged = {},
            onMoreInfoClick = {},
            onConditionCheckBoxChanged = {},
            trackEvent = {},
            onClaimClicked = {},
            analyticsOnLegalLinkAction = {},
            onLegalLinkClicked = {},
            locale = Locale("en", "GB"),
        )
    }

    /**
     * Wrapper for lambda$1232227896, passed straight in as Surface's content slot so that it draws
     * on the Surface's default background and content colour.
     */
    internal val `lambda$_1461194765`: @Composable () -> Unit = @Composable {
        Surface(content = `lambda$1232227896`)
    }

    /**
     * Prepare state like lambda$_1860136157, but without the eventInfo and optInText arguments.
     * Kotlin then uses whatever defaults TicketReceiveScreenState declares for those two
     * parameters, in place of PreviewHelper.ticketReceiveEventInfo and an opt-in string.
     */
    internal val `lambda$_1091528842`: @Composable () -> Unit = @Composable {
        // getPreviewLegalLinks receives LocalAppUIFeatureToggle.current.isMOA. This is a
        // CompositionLocal read and is valid only during composition, which is why it sits inside
        // the lambda body and not in a field initialiser. The legal links therefore follow the
        // toggle of the enclosing composition.
        TicketReceiveScreenContent(
            state =
                TicketReceiveScreenState(
                    progress = TicketReceiveClaimProgress.Prepare,
                    descriptionTextData =
                        TicketReceiveDescriptionData(
                            headlineResId = WalletTextRes.pass_transfer_receive_headline,
                            descriptionResId = WalletTextRes.pass_transfer_receive_description,
                            requestError = null,
                            cancelText = WalletTextRes.button_cancel,
                            confirmText = WalletTextRes.pass_transfer_receive_button,
                        ),
                    personalizationFormState =
                        PersonalizationFormState(
                            PreviewHelper.getPreviewPersonalizationParams("Alex Beispiel"),
                            PreviewHelper.getPreviewPersonalizationParams("Kim Muster"),
                        ),
                    isPersonalizationChecked = false,
                    personalizationError = false,
                    isConditionChecked = false,
                    showWarning = true,
                    legalLinks = getPreviewLegalLinks(LocalAppUIFeatureToggle.current.isMOA),
                ),
            navigateBack = null,
            onPersonalizationCheckBoxChanged = {},
            onMoreInfoClick = {},
            onConditionCheckBoxChanged = {},
            trackEvent = {},
            onClaimClicked = {},
            analyticsOnLegalLinkAction = {},
            onLegalLinkClicked = {},
            locale = Locale("en", "GB"),
        )
    }

    /**
     * Places the variant without event info or opt-in text, lambda$_1091528842, inside a Surface.
     */
    internal val `lambda$2027968475`: @Composable () -> Unit = @Composable {
        Surface(content = `lambda$_1091528842`)
    }

    /**
     * RePersonalize progress with no request error, nothing checked and showWarning false. No
     * Surface wrapper in this object refers to this lambda.
     */
    internal val `lambda$_695786667`: @Composable () -> Unit = @Composable {
        // personalizationFormState is built from the same two PreviewHelper parameter sets as
        // every other variant, so only progress, optInText and the warning flag tell this state
        // apart from the Prepare ones.
        TicketReceiveScreenContent(
            state =
                TicketReceiveScreenState(
                    progress = TicketReceiveClaimProgress.RePersonalize,
                    descriptionTextData =
                        TicketReceiveDescriptionData(
                            headlineResId = WalletTextRes.pass_transfer_receive_headline,
                            descriptionResId = WalletTextRes.pass_transfer_receive_description,
                            requestError = null,
                            cancelText = WalletTextRes.button_cancel,
                            confirmText = WalletTextRes.pass_transfer_receive_button,
                        ),
                    eventInfo = PreviewHelper.ticketReceiveEventInfo,
                    personalizationFormState =
                        PersonalizationFormState(
                            PreviewHelper.getPreviewPersonalizationParams("Alex Beispiel"),
                            PreviewHelper.getPreviewPersonalizationParams("Kim Muster"),
                        ),
                    isPersonalizationChecked = false,
                    personalizationError = false,
                    isConditionChecked = false,
                    optInText = "optIn",
                    showWarning = false,
                    legalLinks = getPreviewLegalLinks(LocalAppUIFeatureToggle.current.isMOA),
                ),
            navigateBack = null,
            onPersonalizationCheckBoxChanged = {},
            onMoreInfoClick = {},
            onConditionCheckBoxChanged = {},
            trackEvent = {},
            onClaimClicked = {},
            analyticsOnLegalLinkAction = {},
            onLegalLinkClicked = {},
            locale = Locale("en", "GB"),
        )
    }

    /**
     * Error progress carrying WalletErrorMessage.PASS_REDEEM_INVALID_LINK. descriptionTextData
     * also gets a requestError, taken from a PassClaimRedeemError.ClaimInvalid created on each
     * composition, so the error appears both in progress and in the description data.
     */
    internal val `lambda$_2038969724`: @Composable () -> Unit = @Composable {
        // personalizationError stays false and no box is checked, so the only error signals in
        // this state are the Error progress and the requestError.
        TicketReceiveScreenContent(
            state =
                TicketReceiveScreenState(
                    progress = TicketReceiveClaimProgress.Error(WalletErrorMessage.PASS_REDEEM_INVALID_LINK),
                    descriptionTextData =
                        TicketReceiveDescriptionData(
                            headlineResId = WalletTextRes.pass_transfer_receive_headline,
                            descriptionResId = WalletTextRes.pass_transfer_receive_description,
                            requestError = PassClaimRedeemError.ClaimInvalid().errorMessage,
                            cancelText = WalletTextRes.button_cancel,
                            confirmText = WalletTextRes.pass_transfer_receive_button,
                        ),
                    personalizationFormState =
                        PersonalizationFormState(
                            PreviewHelper.getPreviewPersonalizationParams("Alex Beispiel"),
                            PreviewHelper.getPreviewPersonalizationParams("Kim Muster"),
                        ),
                    eventInfo = PreviewHelper.ticketReceiveEventInfo,
                    isPersonalizationChecked = false,
                    personalizationError = false,
                    isConditionChecked = false,
                    optInText = "optIn",
                    showWarning = false,
                    legalLinks = getPreviewLegalLinks(LocalAppUIFeatureToggle.current.isMOA),
                ),
            navigateBack = null,
            onPersonalizationCheckBoxChanged = {},
            onMoreInfoClick = {},
            onConditionCheckBoxChanged = {},
            trackEvent = {},
            onClaimClicked = {},
            analyticsOnLegalLinkAction = {},
            onLegalLinkClicked = {},
            locale = Locale("en", "GB"),
        )
    }

    /**
     * RePersonalize progress with both a request error and personalizationError set to true, while
     * nothing is checked. This puts the request error and the personalization error into the same
     * state, unlike lambda$_695786667, which has neither.
     */
    internal val `lambda$_997796253`: @Composable () -> Unit = @Composable {
        // The warning is off here, as in every variant after the Prepare ones; only the three
        // Prepare lambdas pass showWarning true.
        TicketReceiveScreenContent(
            state =
                TicketReceiveScreenState(
                    progress = TicketReceiveClaimProgress.RePersonalize,
                    descriptionTextData =
                        TicketReceiveDescriptionData(
                            headlineResId = WalletTextRes.pass_transfer_receive_headline,
                            descriptionResId = WalletTextRes.pass_transfer_receive_description,
                            requestError = PassClaimRedeemError.ClaimInvalid().errorMessage,
                            cancelText = WalletTextRes.button_cancel,
                            confirmText = WalletTextRes.pass_transfer_receive_button,
                        ),
                    eventInfo = PreviewHelper.ticketReceiveEventInfo,
                    personalizationFormState =
                        PersonalizationFormState(
                            PreviewHelper.getPreviewPersonalizationParams("Alex Beispiel"),
                            PreviewHelper.getPreviewPersonalizationParams("Kim Muster"),
                        ),
                    isPersonalizationChecked = false,
                    personalizationError = true,
                    isConditionChecked = false,
                    optInText = "optin",
                    showWarning = false,
                    legalLinks = getPreviewLegalLinks(LocalAppUIFeatureToggle.current.isMOA),
                ),
            navigateBack = null,
            onPersonalizationCheckBoxChanged = {},
            onMoreInfoClick = {},
            onConditionCheckBoxChanged = {},
            trackEvent = {},
            onClaimClicked = {},
            analyticsOnLegalLinkAction = {},
            onLegalLinkClicked = {},
            locale = Locale("en", "GB"),
        )
    }

    /**
     * Finished progress with personalizationError true and no request error. Like
     * lambda$_1091528842, it leaves out eventInfo, so that field takes the constructor default.
     */
    internal val `lambda$2022126226`: @Composable () -> Unit = @Composable {
        // optInText is still passed although progress is Finished, so the opt-in text in this
        // state is "optIn" and not the default.
        TicketReceiveScreenContent(
            state =
                TicketReceiveScreenState(
                    progress = TicketReceiveClaimProgress.Finished,
                    descriptionTextData =
                        TicketReceiveDescriptionData(
                            headlineResId = WalletTextRes.pass_transfer_receive_headline,
                            descriptionResId = WalletTextRes.pass_transfer_receive_description,
                            requestError = null,
                            cancelText = WalletTextRes.button_cancel,
                            confirmText = WalletTextRes.pass_transfer_receive_button,
                        ),
                    personalizationFormState =
                        PersonalizationFormState(
                            PreviewHelper.getPreviewPersonalizationParams("Alex Beispiel"),
                            PreviewHelper.getPreviewPersonalizationParams("Kim Muster"),
                        ),
                    isPersonalizationChecked = false,
                    personalizationError = true,
                    isConditionChecked = false,
                    optInText = "optIn",
                    showWarning = false,
                    legalLinks = getPreviewLegalLinks(LocalAppUIFeatureToggle.current.isMOA),
                ),
            navigateBack = null,
            onPersonalizationCheckBoxChanged = {},
            onMoreInfoClick = {},
            onConditionCheckBoxChanged = {},
            trackEvent = {},
            onClaimClicked = {},
            analyticsOnLegalLinkAction = {},
            onLegalLinkClicked = {},
            locale = Locale("en", "GB"),
        )
    }

    /**
     * Surface wrapper for the Finished variant lambda$2022126226. Of the seven content lambdas,
     * four are reached through such a wrapper: lambda$_1860136157, lambda$1232227896,
     * lambda$_1091528842 and this one.
     */
    internal val `lambda$_563025459`: @Composable () -> Unit = @Composable {
        // Like the other wrappers, this passes the content lambda as it is, with no modifier,
        // colour or elevation arguments, so Surface applies its own defaults.
        Surface(content = `lambda$2022126226`)
    }
}
