package com.dravirix.moa.android.core.ui.l10n

import android.content.Context
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.api.l10n.Translator

/**
 * The translator of previews, which have no translations: it shows each text's key (with its
 * parameters), so a preview tells which text goes where.
 */
class PreviewTicketAppTranslator(context: Context) : Translator(context) {
    override fun convertTextRes(translatable: Translatable.TextResResource): String =
        withParams(translatable.key, translatable.params)

    override fun convertTextResKMPTextResourceEnum(translatable: Translatable.KMPTextResource): String =
        withParams(translatable.textResourceEnum.toString(), translatable.params)

    override fun convertTranslationKey(translationKey: Translatable.TranslationKeyResource): String =
        withParams(translationKey.translationKey, translationKey.params)

    /**
     * SDK errors show their message as it is, without parameters.
     */
    override fun convertSDKErrorMessage(translationKey: Translatable.SDKErrorMessageResource): String =
        translationKey.sdkMessage.toString()

    /**
     * Key "title" with params [2, "a"] gives "title (2, a)"; with no params, the key alone.
     */
    private fun withParams(key: String, params: Collection<Any>) =
        if (params.isEmpty()) key else "$key ${params.joinToString(prefix = "(", postfix = ")")}"
}
