/*
 * Shows a card with a warning icon, a fixed localized headline, an optional description and, when
 * the item has a URL, a trailing chevron. ServiceNewsView decides from the news item whether the
 * card is clickable and asks serviceNewsTexts for the description text. A click passes the URL to
 * the caller's onShowServiceNews, and nothing here opens it directly. The two previews render the
 * same cancelled item under two theme calls.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.wallet.api.liveevent.models.catalog.ServiceNews
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ShowServiceNews
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberOptLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

@Composable
fun ServiceNewsView(
    onShowServiceNews: (url: String) -> Unit,
    serviceNews: ServiceNews,
    modifier: Modifier = Modifier
) {
    // The URL alone decides clickability: with url null the card is disabled and the chevron is
    // hidden, while the description still depends only on showServiceNews.
    val interactable = serviceNews.url != null
    val description = serviceNewsTexts(serviceNews.showServiceNews)
    // onClick re-checks url with a safe call instead of relying on enabled, so the callback is
    // only ever invoked with a non-null string.
    WalletCard(
        modifier = modifier,
        onClick = {
            serviceNews.url?.let(onShowServiceNews)
        },
        enabled = interactable,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSizes.current.default),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services skip this icon and the
            // headline text carries the meaning.
            Icon(
                painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.NEW_RELEASES),
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = LocalAppColorScheme.current.warning
            )
            // weight(1f) gives the text column whatever width the two icons leave, which keeps the
            // chevron at the end of the row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalAppSizes.current.default)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                WalletText(
                    text = rememberLocalizedTextRes(WalletTextRes.servicenews_headline),
                    style = LocalAppTypography.current.bodyMediumBold,
                )
                // When no description text is resolved, the column shows the headline alone.
                description?.let {
                    WalletText(
                        text = it,
                        style = LocalAppTypography.current.bodyMedium,
                    )
                }
            }
            if (interactable) {
                Icon(
                    painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.CHEVRON_RIGHT),
                    contentDescription = null,
                    tint = LocalAppColorScheme.current.primary
                )
            }
        }
    }
}

/**
 * Maps the news kind to a description resource: RELOCATED and CANCELLED each get their own text,
 * and any other value, including null, passes null to the lookup.
 */
@Composable
private fun serviceNewsTexts(showServiceNews: ShowServiceNews?): String? {
    return rememberOptLocalizedTextRes(
        when(showServiceNews) {
            ShowServiceNews.RELOCATED -> WalletTextRes.servicenews_description_relocated
            ShowServiceNews.CANCELLED -> WalletTextRes.servicenews_description_canceled
            else -> null
        }
    )
}

/**
 * Passes true to DynamicWalletAppTheme, while the preview below uses its default; both show a
 * cancelled item with a URL, so the chevron is visible.
 */
@Preview
@Composable
private fun Preview_ServiceNewsView_MOA() = DynamicWalletAppTheme(true) {
    ServiceNewsView(
        onShowServiceNews = {},
        serviceNews = ServiceNews(
            showServiceNews = ShowServiceNews.CANCELLED,
            url = "https://service-news.example/xyz",
        ),
    )
}

@Preview
@Composable
private fun Preview_ServiceNewsView_P24() = DynamicWalletAppTheme {
    ServiceNewsView(
        onShowServiceNews = {},
        serviceNews = ServiceNews(
            showServiceNews = ShowServiceNews.CANCELLED,
            url = "https://service-news.example/xyz",
        ),
    )
}
