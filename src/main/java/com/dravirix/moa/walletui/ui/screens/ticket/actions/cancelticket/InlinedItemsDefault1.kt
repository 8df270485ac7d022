package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

/** Synthetic default: maps any item to a null content type */
internal object InlinedItemsDefault1 : (Any?) -> Nothing? {

  /**
   * Every item gets the same null content type, so all rows share one reuse pool.
   */
  override fun invoke(p1: Any?): Nothing? = null
}
