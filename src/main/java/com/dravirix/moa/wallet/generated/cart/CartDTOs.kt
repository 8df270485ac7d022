package com.dravirix.moa.wallet.generated.cart

import kotlinx.serialization.Serializable

/**
 * affiliate is nullable but has no default, so it is always written, as null when absent.
 */
@Serializable
data class MCShoppingCartCreationRequestDTO(val affiliate: String?, val language: String)

@Serializable
data class MCShoppingCartCreationResponseDTO(val cartId: Int)

/** Assigns tickets to the cart's order ("ASSIGN"). */
@Serializable
data class MCAssignTicketsToOrderDTO(val action: String, val tickets: MCTicketsToAssignDTO)

@Serializable
data class MCTicketsToAssignDTO(val tdlTicketId: String, val passId: String?, val personalizationData: MCPersonalizationDataDTO?)

@Serializable
data class MCPersonalizationDataDTO(val firstName: String?, val lastName: String?)

/** The cart after adding tickets, with the checkout page of its order. */
@Serializable
data class MCAdd2CartResponseDTO(val cartId: Int, val checkoutUrl: String? = null)

/**
 * Both fields are optional, so an error body that lacks either one still decodes.
 */
@Serializable
data class MCApiErrorDTO(val errorCode: Int? = null, val errorMessage: String? = null)
