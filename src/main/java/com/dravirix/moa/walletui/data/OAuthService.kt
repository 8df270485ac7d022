/*
 * Declares the OAuth operations the wallet UI needs on top of OAuth2Delegate, using AppAuth types:
 * initialization and login state exposed as StateFlows, metadata fetching, login and logout
 * intents, authorization response handling, token refresh and lifecycle hooks.
 */
package com.dravirix.moa.walletui.data

import android.content.Intent
import com.dravirix.moa.core.api.oauth.OAuth2Delegate
import com.dravirix.moa.walletui.ui.models.LoginState
import kotlinx.coroutines.flow.StateFlow
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration

internal interface OAuthService : OAuth2Delegate {

    fun isInitialized(): StateFlow<Boolean>

    fun getLoginState(): StateFlow<LoginState>

    fun getGigyaIdFromClaim(): String?

    fun getExistingMetaData(): AuthorizationServiceConfiguration?

    fun hasConfiguration(): Boolean

    suspend fun fetchMetadata(): AuthorizationServiceConfiguration?

    suspend fun clearState()

    suspend fun signOutPost()

    suspend fun startUp(): Result<Unit>

    /**
     * Takes the AppAuth redirect outcome as a response or an exception, both nullable, and yields
     * a response or null.
     */
    suspend fun handleAuthorizationResponse(
        response: AuthorizationResponse?,
        authEx: AuthorizationException?,
    ): AuthorizationResponse?

    suspend fun initializeOAuthAndRefreshToken()

    suspend fun getLoginIntent(metadata: AuthorizationServiceConfiguration, ): Intent?

    suspend fun getLogOutIntent(): Intent

    suspend fun refreshTokenIfNeeded(): String?

    fun onPause()

    fun onResume()

    /**
     * Reports failure through Result instead of throwing.
     */
    suspend fun handleAuthResponse(authResponse: AuthorizationResponse): Result<Unit>
}
