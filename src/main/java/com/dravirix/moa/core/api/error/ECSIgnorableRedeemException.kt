package com.dravirix.moa.core.api.error

/**
 * Marks a failure that a pass redeem may pass over.
 */
interface ECSIgnorableRedeemException
