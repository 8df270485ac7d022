package com.dravirix.moa.core.api.i18n

/**
 * Plural text resources; like [TextResourceEnum], each name is the key it looks up.
 */
enum class PluralResourceEnum {
    /**
     * Each lower-case constant is its resource key, so rename it only together with the resources.
     */
    no_of_ticket,
    no_of_item,
    no_of_extra,
    no_of_reservation,
    no_of_voucher,
}
