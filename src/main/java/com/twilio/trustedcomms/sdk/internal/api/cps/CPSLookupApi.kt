/*
 * Declares the lookup of a CPS URL for a phone number under an Authorization. The result is
 * nullable, and the implementation shown returns null when the request throws.
 */
package com.twilio.trustedcomms.sdk.internal.api.cps

import com.twilio.trustedcomms.sdk.external.Authorization
import com.twilio.trustedcomms.sdk.internal.api.cps.model.CPSLookupErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.cps.model.CPSLookupResponse
import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse

internal interface CPSLookupApi {
    fun lookupCPSUrl(phoneNumber: String, authorization: Authorization): APIResponse<CPSLookupResponse, CPSLookupErrorResponse>?
}
