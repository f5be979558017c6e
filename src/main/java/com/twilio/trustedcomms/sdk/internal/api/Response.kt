/*
 * Mutable holder for a parsed JSON reply body and its success flag.
 */
package com.twilio.trustedcomms.sdk.internal.api

import org.json.JSONObject

data class Response(

        var body: JSONObject? = null,
        var isSuccessful: Boolean = false
)
