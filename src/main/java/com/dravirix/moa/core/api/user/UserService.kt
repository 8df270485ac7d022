package com.dravirix.moa.core.api.user

interface UserService {
    suspend fun setCustomerInfo(firstName: String?, lastName: String?, email: String?, customerNumber: String)
}
