package com.dravirix.moa.android.features.explorefeed.l10n

/**
 * A localized text resolvable via [rememberLocalizedExploreFeedTextRes] from the app-wide translation service.
 */
sealed interface TextRes {
    /** The key passed to the translation service, e.g. `ux_app_load_panorama_error`. */
    val translationKey: String

    /** Translations used by the explore feed. */
    enum class ExploreFeed(override val translationKey: String) : TextRes {
        /**
         * Each entry's translationKey is sent to the translation service as is. Renaming an entry
         * is harmless, but changing a key string changes which translation is shown.
         */
        OFFLINE_BANNER("ux_banner_device_offline_label"),
        ERROR_TITLE("ux_servererror_headline_error"),
        ERROR_DESCRIPTION("ux_app_load_panorama_error"),
        ERROR_BUTTON_TITLE("ux_reload_buttontryagain"),
    }
}
