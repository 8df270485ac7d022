package com.dravirix.moa.walletui.ui.models

/** The signed-in customer as the wallet screens greet and show them. */
data class CustomerInfo(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val customerId: String? = null,
) {
    /**
     * Null parts are left out together with their space; with both names null the result is an
     * empty string.
     */
    fun fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
}
