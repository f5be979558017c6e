/*
 * Wraps a raw JWT and exposes it as an HTTP Bearer authorization value.
 */
package com.twilio.trustedcomms.sdk.internal.api

internal data class AuthorizationJWT(private val jwt: String) {
    val value: String
        get() = "Bearer $jwt"
}
