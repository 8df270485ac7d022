package com.dravirix.moa.wallet.api.pass

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.pass.models.TanValidation

/**
 * The TAN validations of the signed-in customer: passes whose issuing waits for a TAN sent by SMS.
 */
interface TANService {
    /**
     * Asks the server for open validations; [tanCheckTimeInMinutes] skips the request when the last
     * check is more recent (null: always ask).
     */
    suspend fun checkForOpenValidations(tanCheckTimeInMinutes: Long?): ServiceResult<Unit>

    /** The open validations found by the last check. */
    suspend fun getOpenValidations(): ServiceResult<List<TanValidation>>

    /** Has the server send a TAN for the validation [jobId] to [phoneNo], or with null to the job's phone number. */
    suspend fun requestTan(jobId: String, phoneNo: String? = null): ServiceResult<Unit>

    /** Checks [tan] for [jobId]; once it is right, the waiting passes are issued and loaded. */
    suspend fun validateTan(jobId: String, tan: String): ServiceResult<Unit>
}
