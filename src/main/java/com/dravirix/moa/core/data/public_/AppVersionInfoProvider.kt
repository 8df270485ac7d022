/*
 * Declares a single call that returns the app's version as a string.
 */
package com.dravirix.moa.core.data.public_

interface AppVersionInfoProvider {
    fun appVersion(): String
}
