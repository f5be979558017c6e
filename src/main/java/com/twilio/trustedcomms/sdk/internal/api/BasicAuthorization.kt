/*
 * Builds an HTTP Basic Authorization header value from the account SID and API key, joined by a
 * colon.
 */
package com.twilio.trustedcomms.sdk.internal.api

import android.util.Base64

import com.twilio.trustedcomms.sdk.external.Authorization

internal data class BasicAuthorization(private val authorization: Authorization) {
    val value: String
        get() {
            return StringBuilder().apply {
                append("Basic ")
                // NO_WRAP keeps the Base64 text on one line, as a header value needs.
                append(Base64.encodeToString("${authorization.accountSid}:${authorization.apiKey}".toByteArray(), Base64.NO_WRAP))
            }.toString()
        }
}
