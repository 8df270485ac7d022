/*
 * Supplies fixed build and environment settings to the wallet UI library through its
 * WalletUIConfigProvider interface, returning constants for flavor, version, affiliate and legal
 * links. Several package and path getters only delegate to the interface's default
 * implementations, so their values come from the library.
 */
package de.dravirix.app.wallet.injection

import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.ui.common.environment.Environment
import de.dravirix.app.utils.Log

class WalletAppConfigProvider : WalletUIConfigProvider {

    private val TAG = "WalletAppConfigProvider"

    init {
        Log.d(TAG,"--> WalletAppConfigProvider.init")
    }

    override val isMOA: Boolean
        get() = true

    override val appScheme get() = "nl.dravirix.mobile.app.Android"


    override  val versionName: String
        get() {
         return "5.7.70"
        }

    /**
     * Each super call in these overrides returns the WalletUIConfigProvider default unchanged.
     */
    override fun getAppPackageName(): String {
        return super.getAppPackageName()
    }

    override fun getDefaultTicketShareImage(): String {
        return super.getDefaultTicketShareImage()
    }

    override fun getIntPackageName(): String {
        return super.getIntPackageName()
    }

    override fun getPathReceiveHost(): String {
        return super.getPathReceiveHost()
    }

    override fun getProductionPackageName(): String {
        return super.getProductionPackageName()
    }

    override fun getStagingPackageName(): String {
        return super.getStagingPackageName()
    }

    override val versionCode: Int
        get() = 5007070

    override fun getEnvironment(): Environment {

        // Both checks test the same literal that getFlavor returns; 'dravirixNl' contains neither
        // substring, so PRODUCTION is returned.
        if ("dravirixNl".contains("Integration")) return Environment.INT
        if ("dravirixNl".contains("StagingMgtest2")) return Environment.STAGING
        return Environment.PRODUCTION

    }

    override fun getFlavor() = "dravirixNl"

    override fun getEnvAffiliate(): String {
        return "IPM"
    }

    override fun getLegalLinkList(): List<String> {

        // The {envAffiliate} and {language} placeholders are returned unresolved, and the second
        // entry differs only by its '#4' fragment.
        return listOf(
            "https://staging.shop.example/tickets.htm?affiliate={envAffiliate}&doc=popup/terms&language={language}",
            "https://staging.shop.example/tickets.htm?affiliate={envAffiliate}&doc=popup/terms&language={language}#4"
        )
    }

    /**
     * Returning null means no tracking parameters are supplied.
     */
    override fun getUtmTrackingParams(): String? {
        return null
    }
}
