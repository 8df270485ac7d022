package com.dravirix.moa.core.api.error

/**
 * Marks a failure that repeating the same request will not cure.
 */
interface NonRetriableException
