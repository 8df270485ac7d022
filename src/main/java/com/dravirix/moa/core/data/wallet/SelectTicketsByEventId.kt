package com.dravirix.moa.core.data.wallet

/**
 * Result type for the selectTicketsByEventId query: the same columns as [SelectTicketById].
 */
typealias SelectTicketsByEventId = SelectTicketById
