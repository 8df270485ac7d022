/*
 * Lists the two kinds of account a resale payment reference can name.
 */
package com.dravirix.moa.wallet.api.fansale.models

enum class ResalePaymentReferenceType {
    CREDIT_CARD,
    BANK_ACCOUNT,
}
