package com.dravirix.moa.wallet.api.pass.models

/**
 * The value strings are the exact wire forms and are matched case-sensitively by from, so renaming
 * a constant is harmless but changing a value string breaks lookup of states already sent by the
 * server.
 */
public enum class PassState(public val value: String) {

    /**
     * A state that describes a temporary phase of the initial Pass creation
     */
    ISSUING("issuing"),

    /**
     * The Pass object is fully initialized; the operator of the Wallet App is its owner
     */
    ASSIGNED("assigned"),

    /**
     * A transient state of the Pass indicating that a personalization (this includes personalize to self)
     * is currently processed
     */
    EXTERNAL_PERSONALIZATION("externalPersonalization"),

    /**
     * A final state of the Pass object indicating the Pass has finished its operator driven lifecycle
     * and got delegated to a new owner
     */
    RESALE("resale"),

    /**
     * A state that describes an initial personalization state where the claim
     * is delivered separately
     */
    PENDING_CLAIM("pendingClaim"),


    /**
     * A state where a Pass is currently being cancelled
     */
    CANCELLATION("cancellation"),

    /**
     * The state of the Pass is cancelled, the respective Pass is no longer valid
     */
    CANCELLED("cancelled"),

    /**
     * Extra state that identifies an incorrect or unexpected state of a Pass/Voucher on the server side
     */
    UNKNOWN("unknown");

    /**
     * from returns null for any string with no matching value, including an empty one; it never
     * falls back to UNKNOWN, so callers choose that mapping. Because the match is exact,
     * "Assigned" yields null, not ASSIGNED. The scan is linear over all eight entries and returns
     * the first hit, so each value string must stay unique.
     */
    public companion object {
        /**
         *  Retrieve the [PassState] from the value
         */
        public fun from(passStateValue: String): PassState? =
            entries.toTypedArray().firstOrNull { it.value == passStateValue }
    }

}
