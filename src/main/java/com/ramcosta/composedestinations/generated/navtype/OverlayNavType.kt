/*
 * Navigation argument type for an optional Overlay. Bundles and saved state hold the Overlay
 * object itself as a Serializable. Routes carry it through the default serializable route
 * serializer, with null written as a fixed marker that parseValue maps back to null.
 */
package com.ramcosta.composedestinations.generated.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dravirix.moa.walletui.ui.screens.overlay.model.Overlay
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * The library's default serializer is not typed for Overlay, so it is cast to Overlay's serializer
 * type; the suppression covers that unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
public val overlayNavType: OverlayNavType =
    OverlayNavType(DefaultSerializableNavTypeSerializer() as DestinationsNavTypeSerializer<Overlay>)

/**
 * A nullable [Overlay] argument: Serializable in the bundle, Base64 of its serialized form in the
 * route.
 */
public class OverlayNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Overlay>,
) : DestinationsNavType<Overlay?>() {

    // Bundle.getSerializable(String) is deprecated on newer Android versions, hence the
    // suppression.
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Overlay? = bundle.getSerializable(key) as Overlay?

    override fun put(bundle: Bundle, key: String, value: Overlay?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): Overlay? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value)

    override fun serializeValue(value: Overlay?): String =
        if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

    // Saved state returns the stored object directly, with no string step.
    override fun get(savedStateHandle: SavedStateHandle, key: String): Overlay? = savedStateHandle.get<Overlay>(key)

    override fun put(savedStateHandle: SavedStateHandle, key: String, value: Overlay?) {
        savedStateHandle[key] = value
    }
}
