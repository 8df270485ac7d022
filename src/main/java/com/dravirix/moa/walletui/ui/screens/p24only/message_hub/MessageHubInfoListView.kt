/*
 * Shows a news headline bar followed by one tappable entry per message, in list order. Each entry
 * shows the message's localized relative period and headline on one line. Important messages are
 * drawn in the warning colour with a highlight icon. Tapping an entry passes the message id to the
 * navigation callback. The preview only applies the theme with no content.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.message_hub

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberOptLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import kotlin.time.Clock

/**
 * Renders entries in the order given. An empty messageList leaves only the header bar and its
 * divider. The callback is only invoked from an entry tap, never during composition.
 */
@Composable
fun MessageHubInfoListView(
    messageList: List<Message>,
    onNavigateToMessageHubInfoDialog: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // mergeDescendants with heading() makes accessibility services treat the icon and headline
        // text as one heading node. The icon has a null contentDescription, so only the text is
        // announced.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColorScheme.current.cardBackgroundShade)
                .padding(
                    horizontal = LocalAppSizes.current.default,
                    vertical = LocalAppSizes.current.default * 2
                )
                .semantics(mergeDescendants = true) { heading() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.NEWS),
                contentDescription = null,
                modifier = Modifier.padding(end = LocalAppSizes.current.default),
                tint = LocalAppColorScheme.current.typo
            )
            WalletText(
                text = rememberLocalizedTextRes(WalletTextRes.news_overview_headline),
                color = LocalAppColorScheme.current.typoHeader,
                style = LocalAppTypography.current.h2
            )
        }

        Divider(
            color = LocalAppColorScheme.current.cardOutline
        )

        // Modifier order matters here: the top padding sits outside the background and leaves a
        // gap, the default padding lies inside the background, and the click area covers only the
        // content plus the 4dp bottom padding.
        messageList.forEach { message ->
            Column(
                modifier = Modifier
                    .padding(top = LocalAppSizes.current.mini)
                    .background(LocalAppColorScheme.current.background)
                    .padding(LocalAppSizes.current.default)
                    .clickable { onNavigateToMessageHubInfoDialog(message.id) }
                    .padding(bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This value changes whenever recomposition happens in a new wall-clock second. It
                // is used only as the key of the remember below and is not passed to the message.
                val now = run { Clock.System.now().epochSeconds * 60 }
                // While now is unchanged, the remembered derived state is reused. A recomposition
                // in a later second builds a fresh derivedStateOf, which re-reads
                // message.deltaPeriod.
                val deltaPeriod = remember(now) { derivedStateOf { message.deltaPeriod } }
                // The result has the form "<period text> | <headline>". The separator is always
                // present, even when the localized period text is empty.
                val dateText =
                    rememberOptLocalizedTextRes(deltaPeriod.value.textResourceEnum, deltaPeriod.value.args) + " | " + message.headline
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An important entry gives the text weight(1f) so it takes the remaining
                    // width. This keeps room for the 24dp icon, and a long line is cut with an
                    // ellipsis instead of pushing the icon out.
                    if (message.isImportant) {
                        WalletText(
                            dateText,
                            Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            color = LocalAppColorScheme.current.warning,
                            style = LocalAppTypography.current.bodySmallBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        // This icon is decorative, with no content description. It is tinted with
                        // the same warning colour as the text.
                        Image(
                            painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.NEWS_HIGHLIGHT),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = LocalAppSizes.current.default)
                                .size(24.dp),
                            colorFilter = ColorFilter.tint(LocalAppColorScheme.current.warning)
                        )
                    } else {
                        // A regular entry has no icon, so its text fills the full row width in the
                        // normal text colour and regular weight.
                        WalletText(
                            dateText,
                            Modifier
                                .fillMaxWidth(),
                            color = LocalAppColorScheme.current.typo,
                            style = LocalAppTypography.current.bodySmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }

            // A divider follows every entry, including the last one.
            Divider(
                color = LocalAppColorScheme.current.cardOutline
            )
        }
    }
}

/**
 * The black background matches the dark theme. The theme block is empty, so only the background is
 * drawn.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun MessageHubInfoListViewDarkPreview() {
    DynamicWalletAppTheme {
    }
}
