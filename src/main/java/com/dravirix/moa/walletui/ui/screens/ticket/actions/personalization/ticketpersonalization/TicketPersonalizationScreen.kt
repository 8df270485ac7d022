/*
 * Shows the ticket re-personalization dialog as a fullscreen destination and drives it from a view
 * model's UI state. The entry composable collects that state, starts the view model once, turns
 * one-shot state events into navigating up or opening a web checkout, and passes plain values and
 * callbacks to a stateless content composable. The content picks which list items, fee rows and
 * button label to show from the current PersonalizationProgress variant (Loading, RePersonalize,
 * Checkout, Error or Finished). Every button press goes back to the view model through one
 * callback, so moving between steps is decided there rather than in this UI.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.android.core.ui.formatting.currency.rememberCurrencyFormatter
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.errorhandling.ErrorBox
import com.dravirix.moa.walletui.ui.common.html.WalletHtmlTextView
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberTranslatable
import com.dravirix.moa.walletui.ui.common.scrollbars.drawVerticalScrollbar
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.localAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.GeneralPersonalizationFormView
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormState
import com.dravirix.moa.walletui.ui.screens.subviews.ProgressBox
import com.dravirix.moa.walletui.ui.screens.subviews.SuccessView
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.models.PersonalizationFeeInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TopActionBar
import com.dravirix.moa.walletui.ui.screens.webview.util.WebViewIntentActions
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.theme.preview.PreviewThemeParamProvider
import com.dravirix.moa.walletui.ui.utils.Log
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.ExternalModuleGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Navigation entry for the re-personalization flow, registered in an external module graph and
 * shown with the fullscreen dialog style class named here; the view model is resolved through Koin
 * unless a caller supplies one.
 */
@Destination<ExternalModuleGraph>(style = ReperSoFullscreenDialogStyle::class)
@Composable
fun TicketPersonalizationScreen(
    navigator: DestinationsNavigator,
    viewModel: TicketPersonalizationViewModel = koinViewModel(),
) {
    // Lifecycle-aware collection stops reading the flow while the screen is below STARTED, so
    // nothing below recomposes from updates while the dialog is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The launcher has to be registered during composition, before the checkout event can call
    // launch on it. The result lambda ignores the result code and data, so a completed and a
    // cancelled web checkout both end in onWebCheckoutFinished, and the view model must work out
    // the outcome itself.
    val checkoutResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            viewModel.onWebCheckoutFinished()
        }
    )

    // Init
    LaunchedEffect(Unit) {
        // The Unit key means this block runs when the screen enters composition and not on later
        // recompositions.
        Log.d(TAG, "--> PersonalizeDialog, isShowingDialog")
        // Starts the view model's loading or setup for this dialog; every other view model call
        // here depends on the state it produces.
        viewModel.init()
    }

    // Turns the one-shot close event into a single navigateUp; the consumed callback lets the view
    // model reset the event so a recomposition does not navigate a second time.
    NavigationEventEffect(
        event = state.onClosePersonalization,
        onConsumed = { viewModel.onClosePersonalizationConsumed() },
        onNavigationEventReceived = {
            navigator.navigateUp()
        }
    )

    // LocalActivity is null when the composition is not hosted by an activity; in that case the
    // checkout event below is still consumed, but no web view is started.
    val context = LocalActivity.current
    // Opens the checkout page in a basket web view activity using the URL and title carried by the
    // event, and routes its return through the launcher above.
    NavigationEventEffect(
        event = state.onOpenWebCheckout,
        onConsumed = { viewModel.onOpenWebCheckoutConsumed() },
        onNavigationEventReceived = { checkoutData ->
            if (context != null)
                checkoutResultLauncher.launch(
                    WebViewIntentActions.getBasketWebViewIntent(
                        context = context,
                        url = checkoutData.checkoutUrl,
                        title = checkoutData.title,
                    )
                )
        }
    )

    // Dialog insets are adjusted only for devices whose display information selects the
    // edge-to-edge dialog style; other styles keep the default handling.
    val currentDeviceDisplayInformation = localAppDisplayInformation.current
    // Checked on every composition, so if the display information changes the adaptation starts or
    // stops with it.
    if (currentDeviceDisplayInformation.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE)
        AdaptToEdgeToEdgeDialogStyle(null)

    // Dismissing from the top bar goes straight to navigateUp without telling the view model,
    // while the main button always goes through processNextPersonalizationAction.
    PersonalizeDialogContent(
        isSaveButtonEnabled = state.isSaveButtonEnabled,
        personalizationProgress = state.progress,
        formState = state.formState,
        onStartPersonalizationAction = { viewModel.processNextPersonalizationAction() },
        onDismissRequest = { navigator.navigateUp() },
        seatingInfoText = state.ticketSeatingInfo,
        ticketPersonalizationFee = state.personalizationFeeInfo
    )
}

/**
 * Tag used for the debug log line in the init effect.
 */
private const val TAG: String = "TicketPersonalizationScreen"

/**
 * Stateless layout for the dialog: it reads nothing from the view model, so previews can render
 * any progress state. The top bar holds the dismiss icon, the bottom bar holds fee details and the
 * action button, and the scrolling body is built item by item from the progress variant.
 */
@Composable
internal fun PersonalizeDialogContent(
    isSaveButtonEnabled: Boolean,
    personalizationProgress: PersonalizationProgress,
    formState: PersonalizationFormState,
    onStartPersonalizationAction: () -> Unit,
    onDismissRequest: () -> Unit,
    seatingInfoText: String?,
    ticketPersonalizationFee: PersonalizationFeeInfo?,
) {
    // One remembered formatter is shared by both price rows, so each row formats its amount
    // without creating a formatter of its own.
    val currencyFormatter = rememberCurrencyFormatter()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopActionBar(
                title = rememberLocalizedTextRes(textRes = WalletTextRes.pass_reperso_topbar),
                onLeadingIconClick = onDismissRequest,
            )
        },
        bottomBar = {
            AnimatedVisibility(
                visible = personalizationProgress !is PersonalizationProgress.Loading,
                modifier = Modifier.navigationBarsPadding().imePadding(),
            ) {
                // The bottom bar is hidden whenever progress is Loading, which removes the button
                // and fee summary while a request runs; the Loading item further down shows the
                // spinner instead.
                Column(
                    modifier = Modifier.navigationBarsPadding(),
                ) {
                    // The divider separates the scrolling body from the pinned footer and is
                    // indented to the screen's default horizontal margin.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = localAppSizes.current.default),
                    )
                    // Fee and shipping cost text
                    ticketPersonalizationFee?.let {
                        // Rendered only when fee info is present; with null fee info the footer
                        // holds just the divider and the button.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = localAppSizes.current.default)
                                .padding(vertical = localAppSizes.current.huge)
                        ) {
                            // The label takes the remaining width through weight(1f), so a long
                            // translated label wraps while the price stays at its natural width on
                            // the right.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The footer row uses the subtotal label but displays the
                                // per-ticket fee, not the total.
                                WalletText(
                                    modifier = Modifier
                                        .padding(end = localAppSizes.current.small)
                                        .weight(1f),
                                    text = rememberLocalizedTextRes(textRes = WalletTextRes.pass_reperso_fee_subtotalprice_label),
                                    style = localAppTypography.current.bodyLargeBold
                                )
                                // In the previews feePerTicket is 4.30, which is the amount this
                                // row shows, while the form row shows totalPrice 12.90.
                                WalletText(
                                    text = remember(it.feePerTicket) {
                                        // Keyed on feePerTicket, so the currency string is built
                                        // again only when that amount changes and not on every
                                        // recomposition.
                                        currencyFormatter.currencyLong(it.feePerTicket)
                                    },
                                    style = localAppTypography.current.bodyLargeBold
                                )
                            }
                            // The shipping cost URL is itself a localized resource, so each locale
                            // can point to its own page.
                            val shippingCostUrl =
                                rememberLocalizedTextRes(textRes = WalletTextRes.pass_reperso_fee_shipping_cost_url)
                            // The URL is passed as an argument into the shipping cost text, and
                            // the result is rendered as HTML, so the text resource can embed it in
                            // markup such as a link.
                            WalletHtmlTextView(
                                text =
                                    rememberLocalizedTextRes(
                                        textRes = WalletTextRes.pass_reperso_fee_shipping_cost_text,
                                        args = listOf(shippingCostUrl)
                                    ),
                                style = localAppTypography.current.bodyMedium
                            )
                        }
                    }
                    // The button keeps the same horizontal and vertical padding as the fee block,
                    // so both line up in the footer.
                    RepersonalizationButtonSection(
                        progress = personalizationProgress,
                        isSaveButtonEnabled = isSaveButtonEnabled,
                        onStartPersonalizationAction = onStartPersonalizationAction,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(vertical = localAppSizes.current.huge),
                    )
                }
            }
        }
    ) { paddingValues ->
        var listState = rememberLazyListState()
        // The same list state drives both scrolling and the scrollbar drawn over the list; the
        // scrollbar always stays visible because alwaysShowScrollBar is set.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .drawVerticalScrollbar(
                    scrollState = listState,
                    alwaysShowScrollBar = true,
                    color = localAppColorScheme.current.scrollBarColor
                ),
            state = listState,
        ) {
            // The first item is always present; in the Finished state it keeps its top spacing but
            // drops the headline.
            item(key = "topDescription") {
                // Top spacing sits outside the padded column, so it applies across the full width.
                Spacer(modifier = Modifier.height(localAppSizes.current.large))
                // The column always exists, even when the headline inside it is left out.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                ) {
                    // Once finished, the success view and success text take the place of the
                    // headline.
                    if (personalizationProgress !is PersonalizationProgress.Finished) {
                        val headlineText = rememberLocalizedTextRes(
                            textRes = WalletTextRes.pass_reperso_headline
                        )
                        WalletText(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = headlineText,
                            style = localAppTypography.current.bodyLargeBold
                        )
                    }
                }
            }

            // Placed between the top spacing and the description, so in the Finished state the
            // success view appears above the success message.
            if (personalizationProgress is PersonalizationProgress.Finished) {
                item(key = "SuccessView") {
                    SuccessView()
                }
            }

            // Uses a stable key so the description item is kept across progress changes while its
            // text switches.
            item(key = "descriptionView") {
                val description = rememberLocalizedTextRes(
                    textRes = remember(personalizationProgress) {
                        if (personalizationProgress is PersonalizationProgress.Finished)
                            WalletTextRes.pass_reperso_success
                        else
                            WalletTextRes.pass_reperso_description
                    }
                )
                // In the Error state no description is shown, which leaves the ErrorBox item as
                // the main message.
                if (personalizationProgress !is PersonalizationProgress.Error) {
                    WalletText(
                        modifier =
                            Modifier.padding(horizontal = localAppSizes.current.default),
                        text = description
                    )
                }

                // The divider under the description appears only when the MOA feature toggle is
                // off and progress is not Finished.
                if (!localAppUIFeatureToggle.current.isMOA && personalizationProgress != PersonalizationProgress.Finished) {
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(top = localAppSizes.current.default),
                    )
                }
            }

            // Seating info belongs to the editing stages; it is left out after completion and
            // whenever it is null.
            if (personalizationProgress != PersonalizationProgress.Finished) {
                // Seating Info Text
                seatingInfoText?.let {
                    item(key = "seating_info") {
                        // Limited to four lines so long seating details cannot push the form far
                        // down the list.
                        WalletText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = localAppSizes.current.default)
                                .padding(top = localAppSizes.current.default),
                            text = it,
                            maxLines = 4,
                        )
                    }
                }
            }

            // The form is shown only while the user can still edit (RePersonalize) or is about to
            // pay (Checkout); Loading, Error and Finished all hide it.
            if (personalizationProgress is PersonalizationProgress.RePersonalize || personalizationProgress is PersonalizationProgress.Checkout) { // Personalization Form
                item(key = "PersonalizationForm") {
                    // The MOA theme uses the larger huge spacing above the form; other themes use
                    // the default size.
                    val verticalPadding = if (localAppUIFeatureToggle.current.isMOA) {
                        localAppSizes.current.huge
                    } else {
                        localAppSizes.current.default
                    }
                    Column(
                        modifier = Modifier
                            .padding(top = verticalPadding)
                            .padding(
                                horizontal = localAppSizes.current.default
                            ),
                    ) {
                        // Fee Text
                        ticketPersonalizationFee?.let {
                            // With fee info present, this row shows the total price above the
                            // form, while the footer shows the per-ticket fee; both can be on
                            // screen at once.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The label takes the remaining width through weight(1f), so a
                                // long translated label wraps while the price stays right-aligned.
                                WalletText(
                                    modifier = Modifier
                                        .padding(end = localAppSizes.current.small)
                                        .weight(1f),
                                    text = rememberLocalizedTextRes(textRes = WalletTextRes.pass_reperso_fee_label),
                                    style = localAppTypography.current.bodyLargeBold
                                )
                                // Keyed on totalPrice, so for example 12.90 is formatted once and
                                // formatted again only when the total changes.
                                WalletText(
                                    text = remember(it.totalPrice) {
                                        currencyFormatter.currencyLong(it.totalPrice)
                                    },
                                    style = localAppTypography.current.bodyLargeBold
                                )
                            }

                            // Spacing appears only together with the fee row, so the form sits
                            // directly at the top padding when fee info is null.
                            VerticalSpacer(space = localAppSizes.current.default)
                        }
                        // The form's content and validation come from formState, which the caller
                        // owns.
                        GeneralPersonalizationFormView(
                            state = formState,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }

            // The smart cast to Error inside this branch is what gives access to
            // errorWalletTranslatable.
            if (personalizationProgress is PersonalizationProgress.Error) {
                // A full-width box with centered content places the error box in the middle of the
                // list horizontally.
                item(key = "ErrorBox") {
                    // center align the ErrorBox
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        ErrorBox(
                            errorWalletTranslatable = personalizationProgress.errorWalletTranslatable,
                            modifier = Modifier.padding(localAppSizes.current.default)
                        )
                    }
                }
            }

            // The Loading state adds only a progress item to the list; the form is hidden and the
            // footer is hidden above.
            if (personalizationProgress is PersonalizationProgress.Loading) {
                item(key = "LoadingSpinner") {
                    ProgressBox()
                }
            }
        }
    }
}

/**
 * Footer button whose label follows the progress state and whose single callback hands the next
 * step to the caller.
 */
@Composable
private fun RepersonalizationButtonSection(
    progress: PersonalizationProgress,
    isSaveButtonEnabled: Boolean,
    onStartPersonalizationAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // Finished and Error show an OK label, Checkout shows the checkout label, and every other
        // state, RePersonalize and Loading included, shows the personalization label; keyed on
        // progress so it is rebuilt only when the state changes.
        val translatable = remember(key1 = progress) {
            when (progress) {
                is PersonalizationProgress.Finished,
                is PersonalizationProgress.Error ->
                    WalletTextRes.button_ok.asTranslatable()
                is PersonalizationProgress.Checkout ->
                    WalletTextRes.pass_reperso_checkout_button.asTranslatable()
                else ->
                    WalletTextRes.pass_reperso_button.asTranslatable()
            }
        }
        // Turns the chosen translatable into display text for the current locale.
        val text = rememberTranslatable(walletTranslatable = translatable)
        val keyboardController = LocalSoftwareKeyboardController.current

        // Although the footer is hidden during Loading, its exit animation keeps the button on
        // screen for a moment, so disabling it here blocks taps while it fades out.
        val isLoading = progress is PersonalizationProgress.Loading
        // On click, focus is cleared first and the keyboard hidden, so pending input is committed
        // and the keyboard is gone before the action runs; the same callback serves every label,
        // including OK.
        WalletPrimaryButton(
            text = text,
            onClick = {
                focusManager.clearFocus(true)
                keyboardController?.hide()
                onStartPersonalizationAction()
            },
            enabled = isSaveButtonEnabled && !isLoading,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Preview of the editable state with a seating note, form fields with prefilled additional
 * metadata, and a total of 12.90 next to a per-ticket fee of 4.30; it renders once per theme flag
 * from the provider.
 */
@Preview
@Composable
fun PersonalizeDialogPreview(
    @PreviewParameter(PreviewThemeParamProvider::class) isMOA: Boolean,
) {
    DynamicWalletAppTheme(isMOA = isMOA) {
        PersonalizeDialogContent(
            isSaveButtonEnabled = true,
            formState = buildPersonalizationFormState(
                isRequestMetadataVisible = true,
                isRequestSubCodeVisible = true,
                initialMetaData = DeliveryMetaData(additional = "This is some additional information."),
                initialSubCode = null
            ),
            personalizationProgress = PersonalizationProgress.RePersonalize,
            onStartPersonalizationAction = { },
            onDismissRequest = { },
            seatingInfoText = "Sample Seating Info",
            ticketPersonalizationFee = PersonalizationFeeInfo(
                totalPrice = 12.90,
                feePerTicket = 4.30,
            )
        )
    }
}

/**
 * Preview of the Finished state: success view and success text, no form, no seating info, and the
 * footer showing the OK button with the per-ticket fee.
 */
@Preview
@Composable
fun PersonalizeDialogSuccessPreview(
    @PreviewParameter(PreviewThemeParamProvider::class) isMOA: Boolean,
) {
    DynamicWalletAppTheme(isMOA = isMOA) {
        PersonalizeDialogContent(
            isSaveButtonEnabled = true,
            personalizationProgress = PersonalizationProgress.Finished,
            formState = buildPersonalizationFormState(
                isRequestMetadataVisible = true,
                isRequestSubCodeVisible = true,
                initialMetaData = null,
                initialSubCode = null
            ),
            onStartPersonalizationAction = {},
            onDismissRequest = {},
            seatingInfoText = null,
            ticketPersonalizationFee = PersonalizationFeeInfo(
                totalPrice = 12.90,
                feePerTicket = 4.30,
            )
        )
    }
}

/**
 * Preview of the Error state, where the description is hidden and the error box shows the given
 * message, with a subcode error set in the form state.
 */
@Preview
@Composable
fun PersonalizeDialogErrorPreview(
    @PreviewParameter(PreviewThemeParamProvider::class) isMOA: Boolean,
) {
    DynamicWalletAppTheme(isMOA = isMOA) {
        PersonalizeDialogContent(
            isSaveButtonEnabled = true,
            personalizationProgress = PersonalizationProgress.Error(
                errorWalletTranslatable =
                    "Error message!".asTranslatable()
            ),
            formState = buildPersonalizationFormState(
                isRequestMetadataVisible = true,
                isRequestSubCodeVisible = true,
                initialMetaData = null,
                initialSubCode = "Error". asTranslatable(),
            ),
            onStartPersonalizationAction = {},
            onDismissRequest = {},
            seatingInfoText = null,
            ticketPersonalizationFee = PersonalizationFeeInfo(
                totalPrice = 12.90,
                feePerTicket = 4.30,
            )
        )
    }
}

/**
 * Preview of the Finished state, built with the same arguments as the success preview.
 */
@Preview
@Composable
fun PersonalizeDialogFinishedPreview(
    @PreviewParameter(PreviewThemeParamProvider::class) isMOA: Boolean,
) {
    DynamicWalletAppTheme(isMOA = isMOA) {
        PersonalizeDialogContent(
            isSaveButtonEnabled = true,
            personalizationProgress = PersonalizationProgress.Finished,
            formState = buildPersonalizationFormState(
                isRequestMetadataVisible = true,
                isRequestSubCodeVisible = true,
                initialMetaData = null,
                initialSubCode = null
            ),
            onStartPersonalizationAction = {},
            onDismissRequest = {},
            seatingInfoText = null,
            ticketPersonalizationFee = PersonalizationFeeInfo(
                totalPrice = 12.90,
                feePerTicket = 4.30,
            )
        )
    }
}
