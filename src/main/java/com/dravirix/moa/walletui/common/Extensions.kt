package com.dravirix.moa.walletui.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.core.api.error.VisibleSDKException
import com.dravirix.moa.walletui.ui.utils.Log
import java.net.URI
import java.util.Locale

// Logs the failure's message, tagged with the name of the calling method, and returns null
inline fun <T> Result<T>.getOrNullAndPrint(): T? {
    return exceptionOrNull()?.let { e ->
        val tag = object {}.javaClass.enclosingMethod?.name ?: "null"
        e.message?.let { Log.e(tag, it) }
        null
    } ?: getOrNull()
}

fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) this.modifier() else this

fun Context.getActivity(): Activity? {
    var currentContext = this
    while (currentContext !is Activity) {
        // Walks the ContextWrapper chain until an Activity is found; returns null once a context
        // is neither an Activity nor a wrapper.
        currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
    }
    return currentContext
}

@Composable
fun getDialogWindow(): Window? = (LocalView.current.parent as? DialogWindowProvider)?.window

@Composable
fun getActivityWindow(): Window? = LocalView.current.context.getActivity()?.window

fun String.toFirstLetterCapitalized(): String =
    this.replaceFirstChar { if (it.isLetter()) it.uppercase(getCurrentClampedLocale()) else it.toString() }

fun getCurrentAppLanguage(): String {
    val currentClampedLocale = getCurrentClampedLocale()

    return currentClampedLocale.language.lowercase(Locale.US)
}

private fun getCurrentClampedLocale(): Locale =
    if (Locale.getDefault().language.lowercase(Locale.US) == "it") Locale("it", "IT") else Locale("en", "GB")

fun URI.getQueryParamValue(paramName: String): String? {
    val paramNameLowerCase = paramName.lowercase()

    // Matching is case-insensitive and by prefix, so "id" also matches "idx=5"; the value is
    // everything after the first "=", or the whole pair if there is none.
    return this.query?.split("&")?.firstOrNull { it.lowercase().startsWith(paramNameLowerCase) }?.substringAfter("=")
}

fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }

/**
 * The failure always wraps a plain Exception, so extractSDKExceptionMessage maps it to UNKNOWN.
 */
fun <T> Result.Companion.failure(message: String = ""): Result<T> = Result.failure(Exception(message))

fun Throwable.extractSDKExceptionMessage(): SDKErrorMessage {
    return (this as? VisibleSDKException)?.errorMessage ?: CommonErrorMessage.UNKNOWN
}

// Callers also read the context's activity as a property.
val Context.activity: Activity? @JvmName("activityOf") get() = getActivity()
