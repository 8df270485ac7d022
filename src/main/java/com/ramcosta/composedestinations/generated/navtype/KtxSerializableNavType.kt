/*
 * Navigation argument types for kotlinx-serializable classes: one shared KtxSerializableNavType
 * per argument class, each wrapping that class's serializer. A value travels as JSON text, passed
 * through encodeForRoute for the route and kept as a plain string in bundles and saved state. Null
 * is the text "null" in routes, and a missing or null string elsewhere.
 */
package com.ramcosta.composedestinations.generated.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.PassIdsNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSalePublishedUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSaleSummaryUi
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.TicketRedeemItem
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

public val ticketRedeemItemNavType: KtxSerializableNavType<TicketRedeemItem> = KtxSerializableNavType(TicketRedeemItem.serializer())
public val passIdsNavArgsNavType: KtxSerializableNavType<PassIdsNavArgs> = KtxSerializableNavType(PassIdsNavArgs.serializer())
public val fanSaleSummaryUiNavType: KtxSerializableNavType<FanSaleSummaryUi> = KtxSerializableNavType(FanSaleSummaryUi.serializer())
public val fanSalePublishedUiNavType: KtxSerializableNavType<FanSalePublishedUi> = KtxSerializableNavType(FanSalePublishedUi.serializer())

/** A kotlinx-serializable navigation argument: its JSON, in the route and in the saved state. */
public class KtxSerializableNavType<T : Any>(private val serializer: KSerializer<T>) : DestinationsNavType<T?>() {
  // An absent key or a null string gives null; any other string goes through parseValue, so the
  // text "null" also gives null.
  override fun get(bundle: Bundle, key: String): T? = bundle.getString(key)?.let(::parseValue)

  override fun put(bundle: Bundle, key: String, value: T?) = bundle.putString(key, value?.let { Json.encodeToString(serializer, it) })

  // Uses the default Json configuration, so text that does not match the serializer throws instead
  // of giving null.
  override fun parseValue(value: String): T? = if (value == "null") null else Json.decodeFromString(serializer, value)

  override fun serializeValue(value: T?): String = encodeForRoute(value?.let { Json.encodeToString(serializer, it) } ?: "null")

  override fun get(savedStateHandle: SavedStateHandle, key: String): T? = savedStateHandle.get<String>(key)?.let(::parseValue)

  // Stores the JSON string rather than the object, matching what the get above reads back.
  override fun put(savedStateHandle: SavedStateHandle, key: String, value: T?) {
    savedStateHandle[key] = value?.let { Json.encodeToString(serializer, it) }
  }
}
