/*
 * Adapts the app's own OAuth service to the wallet SDK's OAuthService interface, so the SDK reads
 * login status, tokens and customer data from the app's existing sign-in. The constructor supplies
 * the SDK-side collaborators, while the app's OAuth and tracking services are injected in init and
 * must be in place before anything else reads them. The login state the SDK watches merges a
 * locally held refresh-token flag with the data store's broken-login flow. fetchAuthorizationInfo
 * turns the callback-based token fetch into a suspending call and, on success, also re-reads that
 * flag and pushes customer details to the user and tracking services. signOutPost re-reads the
 * flag and clears the tracking properties.
 */
package de.dravirix.app.wallet.injection

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.oauth.OAuthInfo
import com.dravirix.moa.core.api.user.UserService
import com.dravirix.moa.walletui.data.AppDataStoreService
import com.dravirix.moa.walletui.data.OAuthService
import com.dravirix.moa.walletui.ui.models.LoginState

import de.dravirix.app.dagger.Injector
import de.dravirix.app.services.TrackingService
import de.dravirix.app.services.oauth.AuthStateManager
import de.dravirix.app.utils.Log

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration

import org.koin.core.component.KoinComponent

class WalletSDKOAuthServiceImpl(
    private val appContext: Context,
    private val appDataStoreService: AppDataStoreService,
    private val userService: UserService,
    private val localeProvider: LocaleProvider,
    private val dispatcher: CoroutineContext = Dispatchers.IO,
) : OAuthService, KoinComponent {

    /**
     * Filled by Injector in init rather than through the constructor, so reading it before init
     * ends throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var oAuthService: de.dravirix.app.services.oauth.OAuthService

    @Inject
    lateinit var trackingService: TrackingService
    private val TAG = "WalletSDKOAuthServiceImpl"
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e(TAG, "exceptionHandler caught", exception)
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the others on this scope, and the
     * handler only logs uncaught exceptions from coroutines launched directly on it.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)

    /**
     * A getter rather than a stored value, so each access calls getInstance again.
     */
    private val authStateManager: AuthStateManager
        get() = AuthStateManager.getInstance(appContext, null)

    private val _hasRefreshToken: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * combine emits only after both sources have emitted once; until then readers see the initial
     * LoginState().
     */
    private val loginState = combine(
        _hasRefreshToken.asStateFlow(),
        appDataStoreService.watchIsLoginBroken()
    ) { hasRefreshToken, isLoginBroken ->
        Log.d(TAG, "===> loginState : hasRefreshToken :$hasRefreshToken, isLoginBroken: $isLoginBroken")
        LoginState(hasRefreshToken, isLoginBroken)
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = LoginState()
    )

    private val _isInitialized = MutableStateFlow(false)

    init {
        Injector.applicationComponent.inject(this)
        // Runs after the property initializers above, so loginState is already collecting and
        // picks up this value.
        _hasRefreshToken.value = oAuthService.hasRefreshToken()
        Log.d(TAG, "--> WalletSDKOAuthServiceImpl.init, hasRefreshToken : ${_hasRefreshToken.value}")
    }

    override fun getLoginState(): StateFlow<LoginState> = loginState

    override fun isInitialized(): StateFlow<Boolean> = _isInitialized.asStateFlow()

    internal suspend fun setCustomerInfo() {
        // Reads the shared, cached state rather than the sources, so it can trail a change that
        // has not yet passed through combine.
        if (loginState.value.isLoginBroken) {
            Log.d(TAG, "--> setUserInformation attempt, but login is currently broken, we don't update customer values")
            return // don't update customer values, if the login is broken
        }

        // Without a customer number, neither the user service nor tracking is updated.
        val customerNumber = oAuthService.customerNumber ?: return

        val email = oAuthService.email
        val firstName = oAuthService.givenName
        val lastName = oAuthService.familyName

        userService.setCustomerInfo(firstName, lastName, email, customerNumber)

        // update tracking with customer number and email
        trackingService.updateUserProperties(customerNumber, email)
    }

    override suspend fun clearState() {
        // The sign-in's tokens are dropped, as the app's own logout does.
        authStateManager.replace(AuthStateManager.AuthState(null, null, 0))
    }

    /**
     * Runs on the injected dispatcher, IO by default; the language comes from the UI locale.
     */
    override suspend fun fetchAuthorizationInfo(): OAuthInfo = withContext(dispatcher) {
        val locale = localeProvider.uiLocale
        val language = locale.language

        // The continuation is resumed from either the success or the error callback, and an error
        // yields a null token rather than an exception.
        val accessToken = suspendCoroutine<String?> { continuation ->
            oAuthService.getAccessToken().subscribe(
                { accessToken ->
                    if (accessToken.isNotEmpty()) {
                        // This launch and the one below use the withContext scope, so the call
                        // does not return until both children finish, and a failure in either
                        // fails the call.
                        launch { refreshTokenIfNeeded() }
                    }
                    _hasRefreshToken.value = oAuthService.hasRefreshToken()
                    launch {
                        setCustomerInfo()
                    }
                    // An empty string is turned into null, e.g. "" gives OAuthInfo(null,
                    // customerNumber, language), and no refresh is started, though customer info
                    // is still sent.
                    continuation.resume(if (accessToken.isEmpty()) null else accessToken)
                },
                { throwable: Throwable ->
                    Log.e(
                        TAG,
                        "--> fetchAuthorizationInfo",
                        throwable
                    )
                    continuation.resume(null)
                },
                {
                    // onComplete
                }
            )
        }

        // customerNumber is read after the token fetch, so it reflects any change the fetch made,
        // and it may be null.
        return@withContext OAuthInfo(accessToken, oAuthService.customerNumber, language)
    }

    /**
     * Asks the app's OAuth service directly instead of looking at loginState.
     */
    override fun hasValidLogin(): Boolean {
        val hasLogin = oAuthService.isAuthorized()
        return hasLogin
    }

    override suspend fun fetchMetadata(): AuthorizationServiceConfiguration? {
        Log.d(TAG, "--> fetchMetadata: Not yet implemented")
        return null
    }

    override fun getExistingMetaData(): AuthorizationServiceConfiguration? {
        Log.d(TAG, "--> getExistingMetaData: Not yet implemented")
        return null
    }

    override fun getGigyaIdFromClaim(): String? {
        Log.d(TAG, "--> getGigyaIdFromClaim: Not yet implemented")
        return null
    }

    override suspend fun getLogOutIntent(): Intent {
        Log.d(TAG, "--> getLogOutIntent: Not yet implemented")
        return Intent()
    }

    override suspend fun getLoginIntent(metadata: AuthorizationServiceConfiguration): Intent? {
        Log.d(TAG, "--> getLoginIntent: Not yet implemented")
        return null
    }

    override suspend fun handleAuthResponse(authResponse: AuthorizationResponse): Result<Unit> = withContext(dispatcher) {
        Log.d(TAG, "--> handleAuthResponse: Not yet implemented")
        return@withContext Result.failure(Exception(""))
    }

    override suspend fun handleAuthorizationResponse(response: AuthorizationResponse?, authorizationException: AuthorizationException?): AuthorizationResponse = withContext(dispatcher) {
        Log.d(TAG, "--> handleAuthResponse: Not yet implemented")
        return@withContext AuthorizationResponse.Builder(AuthorizationRequest.Builder(authStateManager.current.authorizationServiceConfiguration!!, "1234567890", "code", Uri.EMPTY).build()).fromUri(Uri.EMPTY).build()
    }

    override fun hasConfiguration(): Boolean {
        Log.d(TAG, "--> hasConfiguration: Not yet implemented")
        return false
    }

    override suspend fun initializeOAuthAndRefreshToken() {
        Log.d(TAG, "--> initializeOAuthAndRefreshToken: Not yet implemented")
    }

    override fun onPause() {
        Log.d(TAG, "--> onPause")
    }


    /**
     * Only checks and logs the login; it changes no state.
     */
    override fun onResume() {
        val login = hasValidLogin()
        Log.d(TAG, "--> onResume hasValidLogin : $login")
    }

    override suspend fun refreshTokenIfNeeded(): String? = withContext(dispatcher) {
        Log.d(TAG, "--> refreshTokenIfNeeded: Not yet implemented")
        return@withContext null
    }

    override suspend fun signOutPost() {
        // Re-reads the flag instead of setting it to false, so loginState follows whatever the
        // app's service reports after sign-out.
        _hasRefreshToken.value = oAuthService.hasRefreshToken()
        Log.d(TAG, "--> signOutPost : _hasRefreshToken : ${_hasRefreshToken.value}")
        // update tracking
        trackingService.updateUserProperties(null, null)
    }

    override suspend fun startUp(): Result<Unit> = withContext(dispatcher) {
        Log.d(TAG, "--> startUp: Not yet implemented")
        return@withContext Result.failure(Exception(""))
    }
}
