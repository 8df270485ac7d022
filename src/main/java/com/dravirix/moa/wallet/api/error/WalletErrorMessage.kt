package com.dravirix.moa.wallet.api.error

import com.dravirix.moa.core.api.error.SDKErrorMessage

/**
 * Error messages of the wallet.
 */
public enum class WalletErrorMessage : SDKErrorMessage {
    /**
     * Indicates that a CRM overlay has not been found. These constants serve as default messages
     * of error classes, for example EVENT_NOT_FOUND for ReloadError.EventNotFound. Renaming or
     * removing one changes those defaults and any mapping keyed on the constant name.
     */
    CRM_OVERLAY_NOT_FOUND,

    /**
     * Indicates that an event has not been found.
     */
    EVENT_NOT_FOUND,

    /**
     * Indicates that a message has not been found.
     */
    MESSAGE_NOT_FOUND,

    /**
     * The redeem link of the pass that is being redeemed is most likely
     * invalid.
     */
    PASS_REDEEM_INVALID_LINK,

    /**
     * The user is unauthorized to perform the redeem. Make sure the
     * user logged in.
     */
    PASS_REDEEM_INVALID_USER,

    /**
     * The tickets of the pass are not ready yet to be redeemed.
     */
    PASS_TICKET_NOT_READY,

    /**
     * There is a user maximum allowance reached for this product. This error is
     * thrown when the user try to claim a pass but he had already reached the
     * maximum allowed tickets of the product.
     */
    PASS_CLAIM_MAX_REACHED,

    /**
     * The pass ticket has already been used and cannot be used anymore.
     */
    PASS_TICKET_ALREADY_USED,
}
