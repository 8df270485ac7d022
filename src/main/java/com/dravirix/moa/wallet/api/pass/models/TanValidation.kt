package com.dravirix.moa.wallet.api.pass.models

/**
 * A TAN validation the server waits for before it issues passes: the job and the phone number
 * the TAN goes to.
 */
data class TanValidation(val jobId: String, val phoneNo: String)
