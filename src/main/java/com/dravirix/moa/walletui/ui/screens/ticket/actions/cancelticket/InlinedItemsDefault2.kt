package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

/** Synthetic: maps an item index to the key of that item */
internal class InlinedItemsDefault2(
  private val key: ((Any?) -> Any),
  private val items: List<Any?>
) : (Int) -> Any {

  /**
   * An index outside the items list throws; the key function must give distinct keys per item.
   */
  override fun invoke(index: Int): Any {
    return key.invoke(items[index])
  }
}
