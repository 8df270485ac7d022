package com.dravirix.moa.walletui.i18n

/** Plural text keys of the wallet screens; each name is the key it looks up. */
enum class WalletPluralTextRes {
    /**
     * Renaming an entry changes the key it looks up.
     */
    no_of_ticket,
}
