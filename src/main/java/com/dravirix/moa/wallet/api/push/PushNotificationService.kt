package com.dravirix.moa.wallet.api.push

/**
 * The wallet's push messages; the tracking consent screen receives the service.
 */
interface PushNotificationService
