package com.dravirix.moa.walletui.domain

import com.dravirix.moa.walletui.ui.common.environment.Environment

/**
 * What the wallet screens need to know about the host app: its flavour, version, environment and
 * links. The host app implements it; a member it leaves out keeps the default here.
 */
interface WalletUIConfigProvider {
    val isMOA: Boolean get() = false
    val appScheme: String get() = ""
    val versionName: String get() = ""
    val versionCode: Int get() = 0

    fun getAppPackageName(): String = ""
    fun getDefaultTicketShareImage(): String = ""
    fun getIntPackageName(): String = ""
    fun getPathReceiveHost(): String = ""
    fun getProductionPackageName(): String = ""
    fun getStagingPackageName(): String = ""
    /**
     * A provider that leaves this out is taken to be production.
     */
    fun getEnvironment(): Environment = Environment.PRODUCTION
    fun getFlavor(): String = ""
    fun getEnvAffiliate(): String = ""
    fun getLegalLinkList(): List<String> = emptyList()
    /**
     * Null means no tracking parameters, and PrepareFanSaleLinkUseCase then returns the resale
     * address unchanged.
     */
    fun getUtmTrackingParams(): String? = null
}
