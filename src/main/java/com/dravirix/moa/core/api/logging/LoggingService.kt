/*
 * Implementations receive messages, the user id, screens, clicks, and exception mappings with
 * source, message and optional cause.
 */
package com.dravirix.moa.core.api.logging

/**
 * The app's crash and usage log.
 */
interface LoggingService {
    fun logMessage(text: String)
    fun setUserId(userId: String)
    fun logScreen(identifier: ScreenIdentifier)
    fun logClick(text: String)
    fun logExceptionMapping(source: String, msg: String, throwable: Throwable?)
}
