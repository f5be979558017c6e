/*
 * Success reply model holding a single reason string for a call.
 */
package com.twilio.trustedcomms.sdk.internal.api.model

data class PhoneCallInfoResponse(
        val reason: String
)
