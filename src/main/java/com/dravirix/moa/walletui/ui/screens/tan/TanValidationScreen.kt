/*
 * Shows the TAN validation flow as a full-screen page. The public screen reads the view model's UI
 * state and sends user actions back to it as view model calls. It hands drawing to a private
 * content composable, which picks a sub-view from the current TanValidationState. State flows down
 * from model.uiState, and actions flow back up through lambdas. The back press, the top-bar close
 * button and the success view's close action each call closeCalled before popBackStack, so the
 * model is told before the destination leaves the back stack.
 */
package com.dravirix.moa.walletui.ui.screens.tan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.BackPressHandler
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptStatusBarTextColor
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.tan.view.TanValidationContent
import com.dravirix.moa.walletui.ui.screens.tan.view.TanValidationInfoScreen
import com.dravirix.moa.walletui.ui.screens.tan.views.TanValidationSuccessScreen
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TanValidationScreen(
    navigator: DestinationsNavigator,
    model: TanValidationScreenViewModel = koinViewModel<TanValidationScreenViewModel>(),
) {
    // Collection follows the lifecycle and pauses while the screen is below STARTED. Each new
    // emission recomposes the screen with the latest TanValidationScreenState.
    val state by model.uiState.collectAsStateWithLifecycle()

    // System back goes through the same closeCalled-then-pop order as the close buttons, so
    // leaving by gesture informs the model the same way.
    BackPressHandler(onBackPressed = {
        model.closeCalled()
        navigator.popBackStack()
    })

    // Status bar icon contrast is chosen against the theme background, which may differ from the
    // page background resource that the Surface paints below.
    AdaptStatusBarTextColor(
        backgroundColor = localAppColorScheme.current.background,
    )

    // Only edge-to-edge dialogs need the adapted system bar style
    if (LocalAppDisplayInformation.current.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    // The Surface paints the whole window with the page background color before the Scaffold's
    // insets are applied.
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = colorResource(id = R.color.pageBackground),
    ) {
        // Phone-number validation starts by calling createValidationJob with a null argument. TAN
        // checks pass the entered string to onValidateTan. Resending calls onRequestNewTan.
        TanScreenContent(
            uiState = state,
            onValidateTanRequest = {
                model.onValidateTan(it)
            },
            onValidatePhoneNumberRequest = {
                model.createValidationJob(null)
            },
            onRequestNewTan = {
                model.onRequestNewTan()
            },
            onDismissRequest = {
                model.closeCalled()
                navigator.popBackStack()
            },
            onCloseAction = {
                model.closeCalled()
                navigator.popBackStack()
            },
        )
    }
}

/**
 * Stateless: it takes only state and callbacks and never touches a view model, so the preview
 * below can render it with fixed data and no-op lambdas.
 */
@Composable
private fun TanScreenContent(
    uiState: TanValidationScreenState,
    onValidateTanRequest: (String) -> Unit,
    onValidatePhoneNumberRequest: () -> Unit,
    onRequestNewTan: () -> Unit,
    onDismissRequest: () -> Unit,
    onCloseAction: () -> Unit,
) {
    // Inset padding keeps the top bar and content clear of the status and navigation bars.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = localAppSizes.current.default,
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The close button stays in the top bar in every validation state and always
                // routes to onDismissRequest.
                WalletPrimaryTextButton(
                    text = WalletTextRes.button_close.rememberLocalizedTextRes(),
                    onClick = {
                        onDismissRequest()
                    },
                )
            }
        },
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = localAppSizes.current.default,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header sits above the state-dependent view, so it stays in place while the
                // body switches between sub-views.
                WalletText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = localAppSizes.current.large,
                        ),
                    text = WalletTextRes.tan_validation_header.rememberLocalizedTextRes(),
                    style = localAppTypography.current.h1,
                    textAlign = TextAlign.Center,
                )

                // Five states map onto three sub-views. Any state change in uiState swaps the body
                // below the header.
                when (uiState.tanValidationState) {
                    // Before a TAN exists, the info view shows the state and offers the
                    // phone-number validation action.
                    TanValidationState.InitTANRequest,
                    TanValidationState.RequestTAN,
                    ->
                        TanValidationInfoScreen(
                            state = uiState,
                            onValidatePhoneNumberRequest = {
                                onValidatePhoneNumberRequest()
                            },
                        )

                    // Once a TAN has been requested, and while it is being checked, the entry view
                    // stays visible. This lets the user retry or ask for a new TAN.
                    TanValidationState.RequestedTAN,
                    TanValidationState.ValidateTAN,
                    -> TanValidationContent(
                        state = uiState,
                        onValidateTanRequest = { tan ->
                            onValidateTanRequest(tan)
                        },
                        onRequestNewTan = {
                            onRequestNewTan()
                        },
                    )

                    // After a successful check, only a close action is offered. It pops the screen
                    // through onCloseAction.
                    TanValidationState.ValidatedTAN ->
                        TanValidationSuccessScreen(
                            onCloseAction = {
                                onCloseAction()
                            },
                        )
                }
            }
        }
    }
}

@Composable
@Preview
fun TanScreenContent_MOA_Preview() {
    DynamicWalletAppTheme {
        // The preview builds a state with a sample number, isVerificationCodeError set, and an
        // ErrorResponse with reason VERIFICATION_CODE_IS_INVALID. Which sub-view appears depends
        // on the default tanValidationState of TanValidationScreenState. All callbacks do nothing.
        TanScreenContent(
            uiState = TanValidationScreenState(
                phoneNumber = "+49123456789",
                isVerificationCodeError = true,
                errorResponse =
                    ErrorResponse(
                        ErrorResponse.Reason.VERIFICATION_CODE_IS_INVALID,
                        "Test",
                    ),
            ),
            onValidateTanRequest = {},
            onDismissRequest = {},
            onCloseAction = {},
            onRequestNewTan = {},
            onValidatePhoneNumberRequest = {},
        )
    }
}
