/*
 * Builds the account admin URL from the P24InfoProvider link through ConfigService, returning null
 * when any step fails.
 */
package com.dravirix.moa.walletui.domain.usecases.account

import com.dravirix.moa.core.api.config.ConfigService
import com.dravirix.moa.walletui.common.getOrNullAndPrint
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider

class BuildAccountURLUseCase(private val configService: ConfigService) {

    suspend fun call(): String? =
        runCatching {
            val link = P24InfoProvider.getAccountAdminLink(isPreviewMode = false)

            // checkNotNull throws on a missing link, and runCatching turns that into a logged
            // null.
            configService.buildMyAccountURL(checkNotNull(link))
        }.getOrNullAndPrint()
}
