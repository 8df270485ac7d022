/*
 * Gives the flavor type, the product the running build is.
 */
package com.dravirix.moa.android.core.api.flavor

interface FlavorProvider {
    val flavorType: FlavorType
}
