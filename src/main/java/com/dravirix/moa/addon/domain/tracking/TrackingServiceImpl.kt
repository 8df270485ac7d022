/*
 * Passes tracking calls to the app's tracking delegate on a background scope. Each call launches
 * its own coroutine and returns that job. Events, screens and user properties go through only when
 * the current consents include FUNCTIONAL. The consent setter writes to the permission repository
 * on the same scope.
 */
package com.dravirix.moa.addon.domain.tracking

import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.core.api.analytics.TrackingDelegate
import com.dravirix.moa.core.api.permission.TrackingConsent
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.permission.PermissionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The consent is read when the entry is handled, so an entry logged before the user permitted
 * tracking is dropped, not kept for later.
 */
class TrackingServiceImpl(
    private val sdkConfigRepository: SDKConfigRepository,
    private val permissionRepository: PermissionRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : TrackingService {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every later call.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    override fun logEvent(eventName: String, params: Map<String, Any>): Job =
        whenPermitted { it.logEvent(eventName, params) }

    override fun logScreen(screenName: String): Job = whenPermitted { it.logScreen(screenName) }

    override fun setUserProperty(name: String, value: String?): Job = whenPermitted { it.setUserProperty(name, value) }

    /**
     * This runs independently of the log calls; join the returned job before logging to be sure
     * the new consents are stored.
     */
    override fun setPermittedTrackingConsents(consents: Set<TrackingConsent>): Job =
        scope.launch { permissionRepository.setPermittedTrackingConsents(consents) }

    /**
     * first() takes only the current consents, so a denied entry is dropped for good. With no
     * delegate provider or no delegate, the action is skipped without error.
     */
    private fun whenPermitted(action: (TrackingDelegate) -> Unit): Job = scope.launch {
        if (TrackingConsent.FUNCTIONAL in permissionRepository.watchPermittedTrackingConsents().first()) {
            sdkConfigRepository.getDelegateProvider()?.getTrackingDelegate()?.let(action)
        }
    }
}
