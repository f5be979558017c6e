/*
 * Mutable HTTP result; execute fills body only on 200 or 4xx.
 */
package com.twilio.trustedcomms.sdk.internal.http

import org.json.JSONObject

data class Response (
        var body: JSONObject? = null,
        var statusCode: Int,
        var isSuccessful: Boolean = false
)
