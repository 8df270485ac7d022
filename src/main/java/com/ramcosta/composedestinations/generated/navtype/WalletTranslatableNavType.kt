/*
 * Navigation argument type for an optional WalletTranslatable. Bundles and saved state keep the
 * object itself as a Serializable, while routes carry the default serializer's string form. Null
 * in a route is a fixed marker that parseValue turns back into null.
 */
package com.ramcosta.composedestinations.generated.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * The default serializer is cast to WalletTranslatable's serializer type; the cast is unchecked,
 * hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
public val walletTranslatableNavType: WalletTranslatableNavType =
    WalletTranslatableNavType(DefaultSerializableNavTypeSerializer() as DestinationsNavTypeSerializer<WalletTranslatable>)

/**
 * A nullable [WalletTranslatable] argument: Serializable in the bundle, Base64 of its serialized form in the
 * route.
 */
public class WalletTranslatableNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<WalletTranslatable>,
) : DestinationsNavType<WalletTranslatable?>() {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): WalletTranslatable? = bundle.getSerializable(key) as WalletTranslatable?

    override fun put(bundle: Bundle, key: String, value: WalletTranslatable?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): WalletTranslatable? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value)

    override fun serializeValue(value: WalletTranslatable?): String =
        if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

    // Saved state returns the stored object directly, with no string step.
    override fun get(savedStateHandle: SavedStateHandle, key: String): WalletTranslatable? = savedStateHandle.get<WalletTranslatable>(key)

    override fun put(savedStateHandle: SavedStateHandle, key: String, value: WalletTranslatable?) {
        savedStateHandle[key] = value
    }
}
