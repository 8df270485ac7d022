package com.dravirix.moa.core.data.wallet

/**
 * Result type for SelectVisibilityOnEvent query
 */
data class SelectVisibilityOnEvent(
    val hidden: Long?
)
