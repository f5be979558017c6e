/*
 * Error reply model carrying a string code, integer status and message.
 */
package com.twilio.trustedcomms.sdk.internal.api.model

data class PhoneCallErrorResponse(

        val code: String,
        val status: Int,
        val message: String
)
