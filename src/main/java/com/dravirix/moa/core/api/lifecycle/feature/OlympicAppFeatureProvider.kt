/*
 * Supplies the feature set for this app variant and builds the web links, banner data and
 * icon-font strings the app shows, chosen by language and environment. The instance methods answer
 * feature queries. Everything else lives in the companion object as stateless functions that take
 * an OlympicLinkParam. Most link builders pick a path prefix from the language and a host from
 * sdkEnv, then append query text from envAffiliate and sometimes utmParams. The order in which
 * they join these pieces decides whether a separator is "?" or "&".
 */
package com.dravirix.moa.core.api.lifecycle.feature

import com.dravirix.moa.core.api.lifecycle.SDKEnvironment

/**
 * Implements AppFeatureProvider. Only hasFeature adds logic, and isTicketAppOnly forwards to the
 * interface default.
 */
class OlympicAppFeatureProvider : AppFeatureProvider {
    override fun hasFeature(feature: SDKFeature): Boolean {
        // SHOULD_IGNORE_FUNCTIONALITY is a compile-time false, so this early return is skipped and
        // every query goes to the AppFeatureProvider default.
        if (SHOULD_IGNORE_FUNCTIONALITY) return true
        return super.hasFeature(feature)
    }

    override fun isTicketAppOnly(): Boolean {
        return super.isTicketAppOnly()
    }

    /**
     * Builds a new list of six features on each call.
     */
    override fun getFeatureList(): List<SDKFeature> {
        return listOf(
            SDKFeature.LOAD_PASSES,
            SDKFeature.LOAD_MESSAGES,
            SDKFeature.ENTER_FANSALE_WITH_ACCESS_TOKEN,
            SDKFeature.USE_REGISTRATION,
            SDKFeature.TICKET_ACTION_REPERSONALIZATION,
            SDKFeature.HIDE_QR_CODE_ON_RESALE
        )
    }

    /**
     * Carries the inputs the link builders need. A language of "it" picks Italian paths and any
     * other value is treated as English. utmParams is query text appended as is, without its own
     * separator. sdkEnv selects the host.
     */
    data class OlympicLinkParam(
        val language: String,
        val utmParams: String,
        val sdkEnv: SDKEnvironment
    )

    /**
     * targetUrl is nullable so a banner can have an image without a destination.
     */
    data class BannerData(
        val imgUrl: String,
        val targetUrl: String?,
    )

    /**
     * Symbols of an icon font. getP24FontSymbol maps each constant to the code point repeated in
     * its doc.
     */
    enum class P24FontSymbols {
        /**
         * ```
         * \uEA2C
         * ```
         * */
        LOUPE_PLUS,

        /**
         * ```
         * \uEA30
         * ```
         * */
        PLUS,

        /**
         * ```
         * \uEA2E
         * ```
         * */
        MINUS
    }

    companion object {

        const val SHOULD_IGNORE_FUNCTIONALITY = false

        /**
         * The when has no else branch, so it compiles only while it lists every SDKEnvironment
         * value, and each environment gets its own host.
         */
        fun getTranslatorURL(sdkEnv: SDKEnvironment): String {
            return when (sdkEnv) {
                SDKEnvironment.PRODUCTION -> "https://mg.ticketvendor.example/biz-war/platform/text_links?platform=MI"
                SDKEnvironment.STAGING -> "https://mgtest2.ticketvendor.example/biz-war/platform/text_links?platform=MI"
                SDKEnvironment.INTEGRATION -> "https://mgtest.ticketvendor.example/biz-war/platform/text_links?platform=MI"
            }
        }

        /**
         * The base link already ends with "?" plus the affiliate parameter (built with withAnd
         * false), so the extra parameters start with "&". Example: token "abc" and utmParams
         * "utm_source=x" append "&authorization=abc&utm_source=x". A null token appends only
         * "&utm_source=x".
         */
        fun prepareSouvenirTicketUrl(params: OlympicLinkParam, accessToken: String?): String =
            getSouvenirTicketLink(params = params).let {
                it + (accessToken?.let { "&authorization=$accessToken&${params.utmParams}" }
                    ?: run { "&${params.utmParams}" })
            }

        /**
         * The order is games app, sponsor, tickets. listOfNotNull would drop a null tickets
         * banner, but getTicketsBanner always builds one and the other two image URLs are
         * non-null, so the list has three entries.
         */
        fun getBannerUrls(params: OlympicLinkParam, isIOS: Boolean = true): List<String> = listOfNotNull(
            getGamesAppBanner(params, isIOS).imgUrl,
            getSponsorBanner(params).imgUrl,
            getTicketsBanner(params)?.imgUrl
        )

        /**
         * A language of "it" selects the Italian image and any other value selects the English
         * one. The target does not change with params.
         */
        fun getGamesAppBanner(params: OlympicLinkParam, isIOS: Boolean = true) = BannerData(
            imgUrl = "https://tickets.winterevent.example/obj/media/IT-event2026/app/app-cta-banner/EVENT_APP_${if (params.language == "it") "it" else "eng"}.png",
            targetUrl = "https://games.link.example/ht4avCXkcWb"
        )

        /**
         * The partners target uses params.language as given. A language such as "de" therefore
         * produces a "/de/" path, while the image falls back to English.
         */
        fun getSponsorBanner(params: OlympicLinkParam) = BannerData(
            imgUrl = "https://tickets.winterevent.example/obj/media/IT-event2026/app/recognitionApp_${if (params.language=="it") "it" else "en"}.jpg",
            targetUrl = "https://winterevent.games.example/${params.language}/partners?${params.utmParams}"
        )

        /**
         * Production adds no query string. Integration, and the remaining environment (staging),
         * add "?" plus the affiliate parameter and then "/#venuedirections_headline", so the
         * fragment comes after the query text.
         */
        fun getVenueURL(params: OlympicLinkParam, venueId: String) =
            (if (params.language == "it") "" else "/en").let { langEnitry ->
                params.run {
                    if (sdkEnv == SDKEnvironment.PRODUCTION) {
                        "https://tickets.winterevent.example$langEnitry/venue/$venueId/#venuedirections_headline"
                    } else if (sdkEnv == SDKEnvironment.INTEGRATION) {
                        "https://staging4.tickets.winterevent.example$langEnitry/venue/$venueId/?${
                            envAffiliate(
                                this,
                                false
                            )
                        }/#venuedirections_headline"
                    } else {
                        "https://staging.tickets.winterevent.example$langEnitry/venue/$venueId/?${
                            envAffiliate(
                                this,
                                false
                            )
                        }/#venuedirections_headline"
                    }
                }
            }

        /**
         * Only production gets the live host. Staging and integration both use the staging host.
         */
        private fun getSouvenirTicketLink(params: OlympicLinkParam): String =
            (if (params.language == "it") "" else "/en").let {
                if (params.sdkEnv == SDKEnvironment.PRODUCTION) "https://tickets.winterevent.example$it/myaftersales/?${
                    envAffiliate(
                        params,
                        false
                    )
                }" else "https://staging.tickets.winterevent.example$it/myaftersales/?${
                    envAffiliate(
                        params,
                        false
                    )
                }"
            }

        /**
         * Here utmParams comes right after "?", and envAffiliate runs with its default
         * withAnd=true, giving "?<utm>&affiliate=...". The path segment is "it" for Italian and
         * "en" for anything else, unlike the empty or "/en" prefix the other builders use.
         */
        fun getAccountAdminLink(params: OlympicLinkParam): String = params.run {
            if (sdkEnv == SDKEnvironment.PRODUCTION) "https://tickets.winterevent.example/${if (language != "it") "en" else "it"}/dashboard/?$utmParams${
                envAffiliate(this)
            }" else "https://staging.tickets.winterevent.example/${if (language != "it") "en" else "it"}/dashboard/?$utmParams${
                envAffiliate(this)
            }"
        }

        /**
         * Always uses the production host, whatever sdkEnv is. The query holds only the affiliate
         * parameter.
         */
        fun getUtilisationGuideLink(params: OlympicLinkParam) =
            "https://tickets.winterevent.example/faq/${if (params.language == "it") "it_it" else "en_en"}/category/app/how-to-use-the-app/?${envAffiliate(params, false)}"


        /**
         * Produces the same string as getFAQLink for the same params.
         */
        fun getHelpCenterLink(params: OlympicLinkParam) =
            "https://tickets.winterevent.example/faq/${if (params.language == "it") "it_it" else "en_en"}/?${params.utmParams}${
                envAffiliate(params)
            }"

        /**
         * All three branches produce the same host and path. Only the language prefix varies.
         */
        fun getDataProtectionLink(params: OlympicLinkParam): String =
            (if (params.language == "it") "" else "/en").let {
                when (params.sdkEnv) {
                    SDKEnvironment.PRODUCTION -> "https://tickets.winterevent.example$it/help/data-protection/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"

                    SDKEnvironment.STAGING -> "https://tickets.winterevent.example$it/help/data-protection/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"

                    SDKEnvironment.INTEGRATION -> "https://tickets.winterevent.example$it/help/data-protection/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"
                }
            }

        /**
         * Each environment has its own host: live for production, staging for staging, staging4
         * for integration.
         */
        fun getTermsAndConditionLink(params: OlympicLinkParam): String =
            (if (params.language == "it") "" else "/en").let {
                when (params.sdkEnv) {
                    SDKEnvironment.PRODUCTION -> "https://tickets.winterevent.example$it/help/terms/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"

                    SDKEnvironment.STAGING -> "https://staging.tickets.winterevent.example$it/help/terms/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"

                    SDKEnvironment.INTEGRATION -> "https://staging4.tickets.winterevent.example$it/help/terms/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"
                }
            }

        /**
         * The value built first uses the usual "it"-versus-rest prefix and is returned for staging
         * and integration. Production uses the "/en" path only when language is exactly "en". A
         * language such as "de" therefore gets the unprefixed path in production but "/en" in the
         * other environments.
         */
        fun getLegalNoticeLink(params: OlympicLinkParam): String =
            ("https://tickets.winterevent.example${(if (params.language == "it") "" else "/en")}/help/imprint/?${
                envAffiliate(
                    params,
                    false
                )
            }").let {
                when (params.sdkEnv) {
                    SDKEnvironment.PRODUCTION -> if (params.language == "en") "https://tickets.winterevent.example/en/help/imprint/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"
                    else "https://tickets.winterevent.example/help/imprint/?${
                        envAffiliate(
                            params,
                            false
                        )
                    }"

                    SDKEnvironment.STAGING -> it
                    SDKEnvironment.INTEGRATION -> it
                }
            }

        fun getFAQLink(params: OlympicLinkParam): String =
            "https://tickets.winterevent.example/faq/${if (params.language == "it") "it_it" else "en_en"}/?${params.utmParams}${
                envAffiliate(params)
            }"

        fun getEventBatches(
            isMedalSession: Boolean,
            genderBadge: String?,
        ): String? =
            if (!(isMedalSession || genderBadge != null)) null
            else (genderBadge?.let {
                // Matching is case-sensitive. Any unlisted string maps to null, which skips the
                // next let and lands in the run block.
                when (it) {
                    "MenWomen" -> "\uEA1E"
                    "Male" -> "\uEA1D"
                    "Mixed" -> "\uEA1F"
                    "Female" -> "\uEA1C"
                    else -> null
                }
            })?.let { genderString ->
                isMedalSession.let {
                    if (it) "${genderString} \uEA2D"
                    else genderString
                }
            } ?: run {
                // Reached when the badge is null or unmapped, so only the medal flag decides the
                // result.
                isMedalSession.let {
                    if (it) "\uEA2D"
                    else null
                }
            }


        /**
         * The when is exhaustive over the enum, so adding a symbol requires a code point here.
         */
        fun getP24FontSymbol(sign: P24FontSymbols): String = when (sign) {
            P24FontSymbols.LOUPE_PLUS -> "\uEA2C"
            P24FontSymbols.PLUS -> "\uEA30"
            P24FontSymbols.MINUS -> "\uEA2E"
        }

        /**
         * Terms come first and data protection second. Both follow the same language and
         * environment rules as their builders.
         */
        fun getLegalLinksForClaim(params: OlympicLinkParam) = listOf(
            getTermsAndConditionLink(params = params),
            getDataProtectionLink(params = params)
        )

        /**
         * Every SDKEnvironment value yields the same parameter, and withAnd controls only the
         * leading "&". Callers that place it right after "?" pass false. Callers that append it
         * after utmParams use the default true.
         */
        private fun envAffiliate(params: OlympicLinkParam, withAnd: Boolean = true): String =
            params.run {
                when (sdkEnv) {
                    SDKEnvironment.PRODUCTION,
                    SDKEnvironment.STAGING,
                    SDKEnvironment.INTEGRATION,
                        -> "${if (withAnd) "&" else ""}affiliate=MAW"
                }
            }

        /**
         * The return type allows null, which getBannerUrls filters, but every path here builds a
         * banner. The image uses "it" or "eng", and the shop target differs only in its "/it/" or
         * "/en/" path segment.
         */
        fun getTicketsBanner(params: OlympicLinkParam): BannerData? {
            val lang = if(params.language == "it") "it" else "eng"
            return BannerData(imgUrl = "https://tickets.winterevent.example/obj/media/IT-event2026/app/app-cta-banner/e-comm_$lang.png",
                targetUrl = if(params.language == "it") "https://shop.games.example/it/winter-event/t-35589049+z-9774796-1238555770?_s=bm-fi-event-shop-prtsite-EVT26-ticketingapp-100725-fv"
                else "https://shop.games.example/en/winter-event/t-35589049+z-9774796-1238555770?_s=bm-fi-event-shop-prtsite-EVT26-ticketingapp-100725-fv"
            )
        }
    }
}
