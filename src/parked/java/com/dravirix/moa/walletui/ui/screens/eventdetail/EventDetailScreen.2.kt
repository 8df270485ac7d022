package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.rememberAttributedTitle
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.utils.Log

private const val TAG = "EventDetailScreen"

/**
 * The app bar colour and title alpha come from the caller, so the title can fade in as the toolbar
 * background animates while the back arrow stays fully visible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventDetailContentTopAppBar(
    toolbarBackgroundColor: Color,
    toolbarAlphaAnimated: Float,
    uiState: EventDetailScreenState,
    fgColor: Color,
    backButtonHint: String,
    onNavBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title is limited to one line and ellipsized so long event titles cannot push the bar
    // taller.
    TopAppBar(
        modifier = modifier.fillMaxWidth(),
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = toolbarBackgroundColor,
                navigationIconContentColor = fgColor,
                titleContentColor = fgColor,
            ),
        title = {
            val uiEvent = uiState.event
            WalletText(
                rememberAttributedTitle(uiEvent, LocalAppTypography.current.h2, fgColor),
                modifier = Modifier.alpha(toolbarAlphaAnimated),
                color = fgColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        navigationIcon = {
            if (!LocalAppDisplayInformation.current.isSplitMode()) {
                // The back button is omitted in split mode, where the detail is shown beside
                // another pane and no back navigation is offered from here.
                IconButton(
                    // Announces the back button as a button with the hint as its click label
                    modifier =
                        Modifier.semantics {
                            // Role.Button is set explicitly so the merged semantics keep
                            // announcing a button after the custom click label is attached.
                            role = Role.Button
                            // The semantic onClick returns true to report the action as handled;
                            // it calls onNavBack directly, so accessibility activation does not go
                            // through the IconButton's onClick and skips its log line.
                            onClick(backButtonHint) {
                                onNavBack.invoke()
                                true
                            }
                        },
                    onClick = {
                        Log.d(TAG, " --> IconButton.onClick")
                        onNavBack.invoke()
                    },
                    content = {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = fgColor)
                    },
                )
            }
        },
    )
}
