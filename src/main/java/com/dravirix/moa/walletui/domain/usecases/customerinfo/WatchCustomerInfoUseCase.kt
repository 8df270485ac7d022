package com.dravirix.moa.walletui.domain.usecases.customerinfo

import com.dravirix.moa.core.api.user.UserService
import com.dravirix.moa.walletui.ui.models.CustomerInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The signed-in customer as the app's user service knows them; null before a sign-in. */
class WatchCustomerInfoUseCase(private val userService: UserService) {
    /**
     * A null customer stays null. Any other keeps only its name, email and customer number.
     */
    fun call(): Flow<CustomerInfo?> = userService.watchCustomer().map { customer ->
        customer?.let { CustomerInfo(it.firstName, it.lastName, it.email, it.customerNumber) }
    }
}
