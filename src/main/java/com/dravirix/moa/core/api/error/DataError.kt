package com.dravirix.moa.core.api.error

/**
 * Failures caused by the data sent or received.
 */
sealed class DataError : SDKException() {
    /**
     * A retry would send or receive the same missing data.
     */
    data object DataMissing : DataError(), NonRetriableException
}
