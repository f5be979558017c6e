/*
 * Error body for phone-call API failures; the HTTP status is passed up to APIErrorResponse.
 */
package com.twilio.trustedcomms.sdk.internal.api.call.model

import com.twilio.trustedcomms.sdk.internal.api.model.APIErrorResponse

data class PhoneCallErrorResponse(val code: String? = null, override val status: Int, val message: String? = null): APIErrorResponse(status)
