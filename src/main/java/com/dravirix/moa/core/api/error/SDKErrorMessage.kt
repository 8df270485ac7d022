package com.dravirix.moa.core.api.error

/**
 * A message an SDK failure shows to the user; the app maps each one to its text.
 */
interface SDKErrorMessage
