package de.dravirix.app.core.user

import com.dravirix.moa.core.api.user.Customer
import com.dravirix.moa.core.api.user.UserService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's user service for the SDK: the customer that the app's sign-in reported last, until a logout.
 */
class AppUserService : UserService {

    /**
     * Null until the first setCustomerInfo, and again after clearCustomerInfo. A StateFlow hands
     * each new watcher the current value at once.
     */
    private val customer = MutableStateFlow<Customer?>(null)

    override suspend fun setCustomerInfo(firstName: String?, lastName: String?, email: String?, customerNumber: String) {
        customer.value = Customer(firstName, lastName, email, customerNumber)
    }

    override suspend fun clearCustomerInfo() {
        customer.value = null
    }

    /**
     * A read-only view: only the two methods above change the customer.
     */
    override fun watchCustomer(): Flow<Customer?> = customer.asStateFlow()
}
