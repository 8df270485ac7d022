/*
 * Renders a list of localized text resources as a bulleted column, one row per entry, framed above
 * and below by default-sized spacers. Each resource is turned into a string first, blank results
 * are dropped, and if nothing remains the section emits no layout at all. The preview shows the
 * section inside the app theme with three sample bullet points.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

@Composable
fun TicketActionBulletPointSection(bulletPoints: List<WalletTextRes>, modifier: Modifier = Modifier) {
    val resourceMapper = rememberResourceMapper()
    // Blank strings are filtered after mapping, so three resources where one maps to whitespace
    // give two rows.
    val bulletPointsToShow = bulletPoints.map { resourceMapper.mapToText(it) }.filter { it.isNotBlank() }
    // With an empty input, or only blank texts, neither the column nor its spacers are composed,
    // so the section takes no space.
    if (bulletPointsToShow.isNotEmpty()) {
        Column(
            modifier = modifier,
        ) {

            VerticalSpacer(space = LocalAppSizes.current.default)

            bulletPointsToShow.forEach { text ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The bullet sits in a fixed slot of the default size, so the text of every
                    // row starts at the same offset.
                    WalletText(
                        text = "•",
                        modifier = Modifier.width(LocalAppSizes.current.default),
                        style = LocalAppTypography.current.bodyMedium
                    )
                    // The weight gives the text all remaining row width, so long entries wrap
                    // beside the bullet.
                    WalletText(
                        text = text,
                        modifier = Modifier.weight(1f),
                        style = LocalAppTypography.current.bodyMedium
                    )
                }
            }

            VerticalSpacer(space = LocalAppSizes.current.default)
        }
    }
}

@Preview
@Composable
private fun Preview_BulletSection() {
    // The sample list is remembered so it is not rebuilt on each recomposition.
    val list = remember {
        listOf<WalletTextRes>(
            WalletTextRes.pass_handback_intro_bullet_point_1,
            WalletTextRes.pass_handback_intro_bullet_point_2,
            WalletTextRes.pass_handback_intro_bullet_point_3
        )
    }
    DynamicWalletAppTheme {
        Surface {
            Column(
                modifier = Modifier
            ) {
                TicketActionBulletPointSection(
                    bulletPoints = list,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
