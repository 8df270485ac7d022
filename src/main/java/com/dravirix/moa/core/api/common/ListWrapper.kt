package com.dravirix.moa.core.api.common

/**
 * A list handed out as one object.
 */
data class ListWrapper<out T>(val items: List<T>)
