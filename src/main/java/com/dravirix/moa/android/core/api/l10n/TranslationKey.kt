package com.dravirix.moa.android.core.api.l10n

/**
 * A key of the translation files, e.g. "ux_button_close_modal".
 */
typealias TranslationKey = String
