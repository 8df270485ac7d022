package com.dravirix.moa.core.api.oauth

/**
 * The signed-in customer as the app's sign-in reports it; the token is null when nobody is signed
 * in.
 */
data class OAuthInfo(
    val accessToken: String?,
    val customerId: String?,
    val language: String,
)
