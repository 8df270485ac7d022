/*
 * Wraps plain strings, Wallet UI keys, SDK keys and SDK error messages in their matching
 * WalletTranslatable variants, and the plain functions delegate to those extensions. The
 * file-level JVM name fixes the Java class that holds them all.
 */
@file:JvmName("WalletTranslatableKt")

package com.dravirix.moa.walletui.i18n

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.i18n.TextResourceEnum

fun String.asTranslatable(): WalletTranslatable = WalletTranslatable.StringResource(this)

fun WalletTextRes.asTranslatable(params: List<Any> = emptyList()): WalletTranslatable = WalletTranslatable.WalletUITextResource(this, params)

fun TextResourceEnum.asTranslatable(params: List<Any> = emptyList()): WalletTranslatable = WalletTranslatable.WalletSDKTextResource(this, params)

fun SDKErrorMessage.asTranslatable(): WalletTranslatable = WalletTranslatable.SDKErrorMessageResource(this)

// Callers also wrap a key or an error by a call instead of the extension.
@JvmName("translatableOfText")
fun asTranslatable(walletTextRes: WalletTextRes): WalletTranslatable = walletTextRes.asTranslatable()

/**
 * Without this name, this function and SDKErrorMessage.asTranslatable would both compile to a
 * static asTranslatable(SDKErrorMessage) in the same class and clash.
 */
@JvmName("translatableOfError")
fun asTranslatable(sdkErrorMessage: SDKErrorMessage): WalletTranslatable = sdkErrorMessage.asTranslatable()
