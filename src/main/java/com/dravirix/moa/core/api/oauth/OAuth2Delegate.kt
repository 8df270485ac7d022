package com.dravirix.moa.core.api.oauth

/**
 * The app's sign-in, which the SDK asks for the customer's token.
 */
interface OAuth2Delegate {
    /**
     * This suspends and may do I/O, while hasValidLogin must answer at once.
     */
    suspend fun fetchAuthorizationInfo(): OAuthInfo
    fun hasValidLogin(): Boolean
}
