/*
 * A screen that LoggingService.logScreen accepts, named by screenName.
 */
package com.dravirix.moa.core.api.logging

interface ScreenIdentifier {
    val screenName: String
}
