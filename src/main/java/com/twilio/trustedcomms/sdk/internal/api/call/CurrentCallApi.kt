/*
 * Declares the call-verification contract: given both phone numbers, a service URL and
 * credentials, it returns a parsed success or error response.
 */
package com.twilio.trustedcomms.sdk.internal.api.call

import com.twilio.trustedcomms.sdk.external.Authorization
import com.twilio.trustedcomms.sdk.internal.api.call.model.PhoneCallErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.call.model.PhoneCallInfoResponse
import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse

internal interface CurrentCallApi {

    /**
     * Null means no response was produced; the PhoneCall-based implementation returns null when
     * the request yields nothing or throws.
     */
    fun verifyCall(
        fromNumber: String,
        toNumber: String,
        cpsUrl: String,
        authorization: Authorization
    ): APIResponse<PhoneCallInfoResponse, PhoneCallErrorResponse>?
}
