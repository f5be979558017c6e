/*
 * Error result whose only data is the HTTP status passed to APIErrorResponse.
 */
package com.twilio.trustedcomms.sdk.internal.api.cps.model

import com.twilio.trustedcomms.sdk.internal.api.model.APIErrorResponse

data class CPSLookupErrorResponse(
        override val status: Int
): APIErrorResponse(status)
