/*
 * Pairs an account number with the kind of payment account it identifies.
 */
package com.dravirix.moa.wallet.api.fansale.models

data class ResalePaymentReference(
    val accountNumber: String,
    val type: ResalePaymentReferenceType,
)
