package com.dravirix.moa.core.domain.devicedata

/**
 * The device's registration data; nothing reads it yet.
 */
interface DeviceDataRepository
