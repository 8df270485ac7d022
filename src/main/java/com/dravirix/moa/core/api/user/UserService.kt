package com.dravirix.moa.core.api.user

import kotlinx.coroutines.flow.Flow

interface UserService {
    /**
     * Only customerNumber is required; name and email may be null and stay null in the Customer
     * that watchers receive.
     */
    suspend fun setCustomerInfo(firstName: String?, lastName: String?, email: String?, customerNumber: String)

    /** The customer set last; null before one is set and once cleared. */
    fun watchCustomer(): Flow<Customer?>

    /** Forgets the customer, as a logout does. */
    suspend fun clearCustomerInfo()
}

/** The signed-in customer. */
data class Customer(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val customerNumber: String,
)
