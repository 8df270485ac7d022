/*
 * Builds link parameters (language, tracking query string, SDK environment) and passes them to
 * OlympicAppFeatureProvider to get banner data and page links for the wallet UI. Preview mode
 * swaps the live SDK configuration for fixed English, tracking and STAGING values, so preview
 * screens need no configured SDK or signed-in user. It also maps live event attributes and
 * P24FontSymbols values to fixed character strings. Nothing is cached, so the SDK configuration
 * and current app language are read again on every call.
 */
package com.dravirix.moa.walletui.utilp24only

import com.dravirix.moa.core.CoreSDK
import com.dravirix.moa.core.api.lifecycle.SDKEnvironment
import com.dravirix.moa.core.api.lifecycle.feature.OlympicAppFeatureProvider
import com.dravirix.moa.core.api.lifecycle.feature.OlympicAppFeatureProvider.BannerData
import com.dravirix.moa.core.api.lifecycle.feature.OlympicAppFeatureProvider.OlympicLinkParam
import com.dravirix.moa.core.api.lifecycle.feature.OlympicAppFeatureProvider.P24FontSymbols
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.GenderBadge
import com.dravirix.moa.walletui.common.getCurrentAppLanguage
import com.dravirix.moa.walletui.data.OAuthService
import org.koin.mp.KoinPlatformTools

class P24InfoProvider {
    companion object {
        /**
         * Preview mode returns constants without touching CoreSDK. Otherwise the configuration is
         * read once; if it is null, tracking falls back to a marker string and the environment to
         * STAGING.
         */
        private fun getLinkParam(
            isPreviewMode: Boolean = false
        ): OlympicAppFeatureProvider.OlympicLinkParam {
            val linkParam = if (isPreviewMode)
                OlympicLinkParam(
                    "en",
                    "TODO_UTMPARAM",
                    SDKEnvironment.STAGING,
                )
            else {
                val sdkConfig = CoreSDK.sdkLifecycleService().sdkConfiguration

                // The environment comes from a second read of sdkConfiguration, guarded by the
                // null check on the first read.
                OlympicLinkParam(
                    getCurrentAppLanguage(),
                    sdkConfig?.utmTrackingQueryParams ?: "NoConfig_for_UTMPARAM",
                    if (!isPreviewMode && sdkConfig != null) CoreSDK.sdkLifecycleService().sdkConfiguration!!.environment else SDKEnvironment.STAGING,
                )
            }
            return linkParam
        }

        /**
         * Never returns null. Preview gives a fixed banner without calling the provider. A null
         * provider result gives an empty image URL and a null target.
         */
        fun getSponsorBanner(isPreviewMode: Boolean): BannerData {
            val sponsorLink = if (isPreviewMode) {
                //Stage
                BannerData("https://tickets.winter.example/media/app/recognitionApp_en.jpg", "https://tickets.summer.example/target_URL")
            } else {
                val sponsor = OlympicAppFeatureProvider.getSponsorBanner(getLinkParam(isPreviewMode = isPreviewMode))
                if (sponsor != null) {
                    BannerData(sponsor.imgUrl, sponsor.targetUrl)
                } else {
                    BannerData("", null)
                }
            }

            return sponsorLink
        }

        /**
         * Preview skips the OAuth lookup, so the URL is built with a null access token. Otherwise
         * the token comes from the OAuthService in the default Koin context, or is null when the
         * fetch result is null.
         */
        suspend fun prepareSouvenirTicketUrl(isPreviewMode: Boolean): String {
            val oauthResult = if (isPreviewMode) null
            else {
                val oauthService: OAuthService = KoinPlatformTools.defaultContext().get().get<OAuthService>()
                oauthService.fetchAuthorizationInfo()
            }

            return OlympicAppFeatureProvider.prepareSouvenirTicketUrl(params = getLinkParam(isPreviewMode = isPreviewMode), oauthResult?.accessToken)
        }

        /**
         * Follows the same pattern as getSponsorBanner: a fixed banner in preview, the provider's
         * banner otherwise, and an empty image URL with a null target when the provider returns
         * null.
         */
        fun getGamesAppBanner(isPreviewMode: Boolean, isGamesAppBannerFeatureEnabled: Boolean): BannerData {
            val gameAppLink = if (isPreviewMode) {
                BannerData("https://tickets.winter.example/media/app/app-cta-banner/APP_eng.png", "https://play.google.com/store/apps/details?id=org.olympic.app.mobile ")
            } else {
                val banner = OlympicAppFeatureProvider.getGamesAppBanner(getLinkParam(isPreviewMode = isPreviewMode), false)
                if (banner != null) {
                    return BannerData(banner.imgUrl, banner.targetUrl)
                } else {
                    BannerData("", null)
                }
            }

            return gameAppLink
        }

        /**
         * This getter and the link getters below return the provider's result unchanged, which may
         * be null, built from the same getLinkParam values.
         */
        fun getAccountAdminLink(isPreviewMode: Boolean): String?
        {
            return OlympicAppFeatureProvider.getAccountAdminLink(params = getLinkParam(isPreviewMode = isPreviewMode))
        }

        fun getUtilisationGuideLink(isPreviewMode: Boolean): String?
        {
            return OlympicAppFeatureProvider.getUtilisationGuideLink(params = getLinkParam(isPreviewMode = isPreviewMode))
        }

        fun getHelpCenterLink(isPreviewMode: Boolean):String?
        {
            return OlympicAppFeatureProvider.getHelpCenterLink(params = getLinkParam(isPreviewMode = isPreviewMode))
        }

        fun getDataProtectionLink(isPreviewMode: Boolean):String?
        {
            return OlympicAppFeatureProvider.getDataProtectionLink(params = getLinkParam(isPreviewMode = isPreviewMode))
        }

        fun getTermsAndConditionLink(isPreviewMode: Boolean): String? {
            return OlympicAppFeatureProvider.getTermsAndConditionLink(params = getLinkParam(isPreviewMode = isPreviewMode))
        }

        fun getLegalNoticeLink(isPreviewMode: Boolean): String? {
            return OlympicAppFeatureProvider.getLegalNoticeLink(params = getLinkParam(isPreviewMode = isPreviewMode))
        }

        fun getFAQLink(isPreviewMode: Boolean): String? {
            return OlympicAppFeatureProvider.getFAQLink(params = getLinkParam(isPreviewMode = isPreviewMode))
        }

        /**
         * Example: a medal session with a FEMALE badge gives the female character, a space and the
         * medal character. A non-medal MALE event gives only the male character, and a medal
         * session with no badge gives only the medal character.
         */
        fun getEventBatches(event: LiveEvent): String?
        {
            // With neither a medal nor a badge there is nothing to show, so null is returned
            // before any mapping.
            if(!event.isMedalSession && event.genderBadge == null)
                return null

            // The else branch covers a null badge and any badge value not listed, giving no gender
            // character.
            val genderIcon = when(event.genderBadge)
            {
                GenderBadge.MALE -> "\uea1d"
                GenderBadge.FEMALE -> "\uea1c"
                GenderBadge.MIXED -> "\uea1f"
                GenderBadge.MEN_WOMEN -> "\uea1e"
                else -> null
            }

            val isMedal = event.isMedalSession
            return if(isMedal)
            {
                if(genderIcon != null)
                    "$genderIcon \uea2d"
                else
                    "\uea2d"
            }
            else genderIcon
        }

        /**
         * Returns the single fixed character for each handled symbol, independent of preview mode
         * or SDK state.
         */
        fun getP24FontSymbol(sign: P24FontSymbols): String {
            return when (sign)
            {
                P24FontSymbols.LOUPE_PLUS -> "\uea2c"
                P24FontSymbols.PLUS -> "\uea30"
                P24FontSymbols.MINUS -> "\uea2e"
            }
        }

        /**
         * The provider is queried even when showTicketsBanner is false. Unlike the other banners,
         * this one returns null, not an empty banner, when hidden or absent.
         */
        fun getTicketsBanner(isPreviewMode: Boolean, showTicketsBanner: Boolean): BannerData? {
            val banner = OlympicAppFeatureProvider.getTicketsBanner(getLinkParam(isPreviewMode = isPreviewMode))
            if (banner != null && showTicketsBanner) {
                return BannerData(banner.imgUrl, banner.targetUrl)
            }
            return null
        }

        /**
         * Repeats getLinkParam's parameter rules, except that outside preview a null environment
         * on the second configuration read falls back to PRODUCTION instead of STAGING.
         */
        fun getVenueUrl(isPreviewMode: Boolean, venueId: String): String? {
            val linkParams =
                if (isPreviewMode)
                    OlympicLinkParam(
                        "en",
                        "TODO_UTMPARAM",
                        SDKEnvironment.STAGING,
                    )
                else {
                    val sdkConfig = CoreSDK.sdkLifecycleService().sdkConfiguration
                    OlympicLinkParam(
                        getCurrentAppLanguage(),
                        sdkConfig?.utmTrackingQueryParams ?: "NoConfig_for_UTMPARAM",
                        if (!isPreviewMode && sdkConfig != null) CoreSDK.sdkLifecycleService().sdkConfiguration?.environment ?: SDKEnvironment.PRODUCTION else SDKEnvironment.STAGING,
                    )
                }

            return OlympicAppFeatureProvider.getVenueURL(linkParams, venueId)
        }
    }
}
