/*
 * Enumerates the states and delivery kinds of tickets listed in orders.
 */
package com.dravirix.moa.wallet.api.order.models

enum class OrderTicketState { STANDARD, CANCELLED }

enum class OrderTicketType { STANDARD, TICKET_DIRECT, PASS }
