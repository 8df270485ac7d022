package com.dravirix.moa.wallet.api.order

/**
 * The orders of the signed-in customer. The wallet loads no orders of its own yet (see
 * SDKFeature.LOAD_ORDERS); the ticket pages receive the service.
 */
interface OrderService
