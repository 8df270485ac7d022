package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

/** Synthetic: maps an item index to the content type of that item */
internal class InlinedItemsDefault3(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>
) : (Int) -> Any? {

  /**
   * An index outside the items list throws; the result may be null, meaning no content type.
   */
  override fun invoke(index: Int): Any? {
    return contentType.invoke(items[index])
  }
}
