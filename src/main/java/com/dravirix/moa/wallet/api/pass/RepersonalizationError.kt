/*
 * Names each way a repersonalization request can fail as a sealed set of stateless singletons, so
 * a `when` over it is exhaustive without an else branch, and adding a case makes every such `when`
 * handle it.
 */
package com.dravirix.moa.wallet.api.pass

public sealed class RepersonalizationError {
    /**
     * Being data objects, cases print their own name from toString, which keeps logs readable.
     */
    public data object CustomerNotFound : RepersonalizationError()
    public data object EventNotFound : RepersonalizationError()
    public data object OrderNotFound : RepersonalizationError()
    public data object TicketNotFound : RepersonalizationError()
    public data object SessionNotFound : RepersonalizationError()
    public data object RepersonalizationIsNotPossible : RepersonalizationError()
    public data object InvalidParameter : RepersonalizationError()
    public data object ErrorInTdl : RepersonalizationError()
    public data object PassServiceNotAvailable : RepersonalizationError()
    public data object StartingExternalRepersonalizationFailed : RepersonalizationError()
    public data object AlreadyExistingRepersonalization : RepersonalizationError()
    public data object AlreadyExistingNonRepersonalization : RepersonalizationError()
}
