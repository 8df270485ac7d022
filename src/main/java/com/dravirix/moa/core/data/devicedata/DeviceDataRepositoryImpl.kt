package com.dravirix.moa.core.data.devicedata

import com.dravirix.moa.core.data.common.persistence.db.CoreDBRepository
import com.dravirix.moa.core.data.trigger.EventNotifier
import com.dravirix.moa.core.domain.config.RemoteConfigRepository
import com.dravirix.moa.core.domain.devicedata.DeviceDataRepository
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository

/**
 * Holds the parts a device registration needs; nothing registers the device yet.
 */
class DeviceDataRepositoryImpl(
    private val dbRepository: CoreDBRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val sdkConfigRepository: SDKConfigRepository,
    private val eventNotifier: EventNotifier,
) : DeviceDataRepository
