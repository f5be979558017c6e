/*
 * A GET request that sends a phone number as a header and wraps the reply in an APIResponse.
 * execute() calls the Request's execute(url) and then branches on success. A successful body is
 * mapped into a CPSLookupResponse. A failure keeps only the status code in a
 * CPSLookupErrorResponse.
 */
package com.twilio.trustedcomms.sdk.internal.api.cps

import com.twilio.trustedcomms.sdk.internal.api.AuthorizationJWT
import com.twilio.trustedcomms.sdk.internal.api.cps.model.CPSLookupErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.cps.model.CPSLookupResponse
import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse
import com.twilio.trustedcomms.sdk.internal.http.HTTPMethod
import com.twilio.trustedcomms.sdk.internal.http.Request
import com.twilio.trustedcomms.sdk.internal.http.Response

import java.net.URL

import org.json.JSONObject

internal data class CPSLookup(val url: URL, val phoneNumber: String, override val authorizationJWT: AuthorizationJWT): Request {
    override val method: HTTPMethod
        get() = HTTPMethod.Get
    /**
     * The phone number is sent as a header under phoneNumberKey.
     */
    override val headers: Map<String, String>?
        get() = mapOf(phoneNumberKey to phoneNumber)

    /**
     * Returns null when execute(url) returns null. A successful reply with no usable body still
     * gives an APIResponse, but its success value is null.
     */
    fun execute(): APIResponse<CPSLookupResponse, CPSLookupErrorResponse>? {
        return execute(url)?.let { response ->
            if (response.isSuccessful) {
                val result = response.body?.mapToCPSLookupResponse()
                APIResponse(successResponse = result)
            } else {
                APIResponse(failureResponse = CPSLookupErrorResponse(response.statusCode))
            }
        }
    }

    /**
     * Yields null when the body is null or has no cpsUrlKey field, so a missing field is not
     * treated as an error.
     */
    private fun JSONObject?.mapToCPSLookupResponse(): CPSLookupResponse? {
        return this?.let { if (it.has(cpsUrlKey)) CPSLookupResponse(it.getString(cpsUrlKey)) else null }
    }
}
