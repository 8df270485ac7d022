package com.dravirix.moa.core.api.config.models

/**
 * The device facts that go into the artist and venue page links.
 */
data class DeviceSystemInfo(
    val system: String,
    val osVersion: String,
    val apiVersion: String,
    val deviceId: String,
)
