package com.dravirix.moa.walletui.ui.common.i18n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.dravirix.moa.core.api.i18n.PluralResourceEnum
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.core.api.logging.LoggingService
import com.dravirix.moa.walletui.i18n.WalletPluralTextRes
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.common.logging.rememberLoggingService

@Composable
fun rememberTranslatable(walletTranslatable: WalletTranslatable, args: List<String>? = null) =
    when (walletTranslatable) {
        is WalletTranslatable.AndroidStringResource -> stringResource(walletTranslatable.id, *(args ?: emptyList<String>()).toTypedArray())
        is WalletTranslatable.WalletSDKTextResource -> rememberLocalizedTextRes(textResourceEnum = walletTranslatable.textResourceEnum, args = args)
        is WalletTranslatable.WalletUITextResource -> rememberLocalizedTextRes(textRes = walletTranslatable.walletTextRes, args = args)
        is WalletTranslatable.StringResource -> walletTranslatable.text
        is WalletTranslatable.SDKErrorMessageResource -> rememberLocalizedSDKException(walletTranslatable)
    }

@Composable
fun rememberTranslatableOpt(walletTranslatable: WalletTranslatable?, args: List<String>? = null) =
    walletTranslatable?.let {
        // Yields null for a null resource; otherwise delegates with the same args.
        rememberTranslatable(walletTranslatable, args)
    }

/**
 * This method is useful when we want to use a translated value outside the "composition" context
 * The result will be stored as a state inside the composable and the mapping is done one time
 *
 * @param textResourceEnum is the enum which contains the key
 * @param args        contains a list of strings, to be inserted into the translated string
 * @param isHtmlIncluded  if the value is HTML
 * @param crashlyticsUtils the logging service, used to send exceptions
 * @param textResourceMapper we should use to map the enum to the translated string
 */
@Composable
fun rememberLocalizedTextRes(
    textResourceEnum: TextResourceEnum,
    args: List<String>? = null,
    isHtmlIncluded: Boolean = false,
    crashlyticsUtils: LoggingService = rememberLoggingService(),
    textResourceMapper: TextResourceMapper = rememberResourceMapper(),
): String =
    remember(textResourceEnum, args, isHtmlIncluded) {
        // The cache key covers the enum, args and the HTML flag only. A different mapper or
        // logging service passed in later does not trigger a new lookup until one of the keys
        // changes.
        resolveAndConvertTextRes(args, textResourceEnum, isHtmlIncluded, crashlyticsUtils, textResourceMapper)
    }

@Composable
fun rememberLocalizedTextRes(
    textRes: WalletTextRes,
    args: List<String>? = null,
    isHtmlIncluded: Boolean = false,
    crashlyticsUtils: LoggingService = rememberLoggingService(),
    textResourceMapper: TextResourceMapper = rememberResourceMapper(),
): String =
    remember(textRes, args, isHtmlIncluded) {
        // Same keying as the enum variant. Args are compared by list equality, so an equal new
        // list reuses the cached string.
        resolveAndConvertTextRes(args, textRes, isHtmlIncluded, crashlyticsUtils, textResourceMapper)
    }

// Nullable variant: yields null when no resource is given
@Composable
fun rememberOptLocalizedTextRes(
    optTextResourceEnum: TextResourceEnum?,
    args: List<Any>? = null,
    isHtmlIncluded: Boolean = false,
    crashlyticsUtils: LoggingService = rememberLoggingService(),
    textResourceMapper: TextResourceMapper = rememberResourceMapper(),
) = remember(optTextResourceEnum, args, isHtmlIncluded) {
    // The null check runs inside remember, so a null resource caches null and resolves again only
    // when one of the keys changes.
    optTextResourceEnum?.let {
        resolveAndConvertTextRes(
            args,
            optTextResourceEnum,
            isHtmlIncluded,
            crashlyticsUtils,
            textResourceMapper,
        )
    }
}

// Nullable variant: yields null when no resource is given
@Composable
fun rememberOptLocalizedTextRes(
    optTextResourceEnum: WalletTextRes?,
    args: List<String>? = null,
    isHtmlIncluded: Boolean = false,
    crashlyticsUtils: LoggingService = rememberLoggingService(),
    textResourceMapper: TextResourceMapper = rememberResourceMapper(),
) = remember(optTextResourceEnum, args, isHtmlIncluded) {
    // The null check runs inside remember, so a null resource caches null and resolves again only
    // when one of the keys changes.
    optTextResourceEnum?.let {
        resolveAndConvertTextRes(
            args,
            optTextResourceEnum,
            isHtmlIncluded,
            crashlyticsUtils,
            textResourceMapper,
        )
    }
}

@Composable
fun rememberLocalizedPluralRes(
    walletPluralTextRes: WalletPluralTextRes,
    quantity: Int,
    textResourceMapper: TextResourceMapper = rememberResourceMapper()
): String =
    remember(walletPluralTextRes, quantity) {
        // Cached per resource and quantity, so a changed count triggers a new lookup.
        textResourceMapper.mapToPluralText(walletPluralTextRes, quantity)
    }

@Composable
fun rememberLocalizedPluralRes(
    pluralResourceEnum: PluralResourceEnum,
    quantity: Int,
    textResourceMapper: TextResourceMapper = rememberResourceMapper()
): String =
    remember(pluralResourceEnum, quantity) {
        // Cached per resource and quantity, so a changed count triggers a new lookup.
        textResourceMapper.mapToPluralText(pluralResourceEnum, quantity)
    }

@Composable
fun rememberLocalizedSDKException(
    sdkExcpetionRes: WalletTranslatable.SDKErrorMessageResource,
    textResourceMapper: TextResourceMapper = rememberResourceMapper()
): String =
    remember(sdkExcpetionRes) {
        // Keyed only on the error resource. The mapper is called with null as its second argument.
        textResourceMapper.mapToSDKErrorMessage(sdkExcpetionRes.sdkMessage, null)
    }

private fun resolveAndConvertTextRes(args: List<Any>? = null, textResourceEnum: TextResourceEnum, isHtmlIncluded: Boolean = false, crashlyticsUtils: LoggingService?, textResourceMapper: TextResourceMapper): String {
    // An empty args list is treated like null, so the plain text is used and no formatting is
    // attempted.
    val result = if (!args.isNullOrEmpty()) {
        // If formatting with args throws, the failure is logged and the unformatted text is
        // returned instead, so the UI shows the raw template rather than crashing. The fallback
        // call below is not guarded, so a failure there still propagates.
        runCatching {
            textResourceMapper.mapToText(textResourceEnum, args)
        }.getOrElse { ex ->
            crashlyticsUtils?.logExceptionMapping(
                "resolveAndConvertTextRes",
                "--> resolveAndConvertTextRes : textResourceEnum $textResourceEnum",
                ex,
            )
            textResourceMapper.mapToText(textResourceEnum)
        }
    } else {
        textResourceMapper.mapToText(textResourceEnum)
    }
    // Turns square-bracket markup into HTML tags, e.g. "[b]Hi[/b]" becomes "<b>Hi</b>". Every '['
    // and ']' is replaced, so literal brackets in the translated text or in the inserted args turn
    // into angle brackets too. The conversion runs after formatting, so it applies to args as
    // well.
    return if (isHtmlIncluded) result.replace('[', '<').replace(']', '>') else result
}

private fun resolveAndConvertTextRes(args: List<String>? = null, textResourceEnum: WalletTextRes, isHtmlIncluded: Boolean = false, crashlyticsUtils: LoggingService?, textResourceMapper: TextResourceMapper): String {
    // Same rule as the TextResourceEnum variant: args are only applied when non-empty, and a
    // throwing format falls back to the plain text after logging.
    val result = if (!args.isNullOrEmpty()) {
        runCatching {
            textResourceMapper.mapToText(textResourceEnum, args)
        }.getOrElse { ex ->
            crashlyticsUtils?.logExceptionMapping(
                "resolveAndConvertTextRes",
                "--> resolveAndConvertTextRes : textResourceEnum $textResourceEnum",
                ex,
            )
            textResourceMapper.mapToText(textResourceEnum)
        }
    } else {
        textResourceMapper.mapToText(textResourceEnum)
    }
    // Same bracket-to-angle conversion as above. Brackets from args are converted as well.
    return if (isHtmlIncluded) result.replace('[', '<').replace(']', '>') else result
}

// Callers also ask a key for its text directly.
@Composable
fun WalletTextRes.rememberLocalizedTextRes(): String = rememberLocalizedTextRes(textRes = this)

// Nullable variant of the key's own lookup: yields null when no key is given.
@Composable
fun WalletTextRes?.rememberOptLocalizedTextRes(): String? = rememberOptLocalizedTextRes(optTextResourceEnum = this)

// A text whose placeholders take links: with linkStyle its bracket markup becomes HTML, so the
// links show as such.
@Composable
fun rememberLocalizedTextRes(textRes: WalletTextRes, linkList: List<String>, linkStyle: Boolean): String =
    rememberLocalizedTextRes(textRes = textRes, args = linkList, isHtmlIncluded = linkStyle)
