/*
 * Contract for checking a call between two numbers against a domain, giving back a success or
 * error model, or null, and declared to throw MalformedURLException.
 */
package com.twilio.trustedcomms.sdk.internal.api

import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse
import com.twilio.trustedcomms.sdk.internal.api.model.PhoneCallErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.model.PhoneCallInfoResponse
import java.net.MalformedURLException

/**
 * Trusted Comms API Interface
 */
internal interface TrustedCommsApi {

    @Throws(MalformedURLException::class)
    fun verifyCall(
            fromNumber: String,
            toNumber: String,
            domain: String
    ): APIResponse<PhoneCallInfoResponse, PhoneCallErrorResponse>?
}
