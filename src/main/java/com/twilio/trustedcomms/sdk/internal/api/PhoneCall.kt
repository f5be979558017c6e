/*
 * Describes one GET request to the verification URL and turns its outcome into an APIResponse that
 * holds either a parsed success body or a parsed error body.
 */
package com.twilio.trustedcomms.sdk.internal.api

import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse
import com.twilio.trustedcomms.sdk.internal.api.model.PhoneCallErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.model.PhoneCallInfoResponse

import java.net.URL

import org.json.JSONObject

internal data class PhoneCall(
    val url: URL,
    override val authorization: BasicAuthorization
) : Request {
    override val method: HTTPMethod
        get() = HTTPMethod.Get

    /**
     * Returns null when execute(url) returns null or anything throws, including JSON parsing of a
     * missing or mistyped key.
     */
    fun execute(): APIResponse<PhoneCallInfoResponse, PhoneCallErrorResponse>? = try {
        execute(url)?.let {
            if (it.isSuccessful) {
                // A success with no body gives an APIResponse with neither part set, which
                // VerifyCallTask treats as Error.
                APIResponse<PhoneCallInfoResponse, PhoneCallErrorResponse>(it.body?.let { response -> mapToPhoneCallInfoResponse(response) })
            } else {
                APIResponse(failureResponse = it.body?.let { response -> mapToPhoneCallErrorResponse(response) })
            }
        }
    } catch (ex: Exception) {
        null
    }

    private fun mapToPhoneCallInfoResponse(jsonObject: JSONObject): PhoneCallInfoResponse {
        return PhoneCallInfoResponse(
            reason = jsonObject.getString("reason")
        )
    }

    private fun mapToPhoneCallErrorResponse(jsonObject: JSONObject): PhoneCallErrorResponse {
        // This code string is what VerifyCallTask matches against 60704 and 60705.
        return PhoneCallErrorResponse(
            code = jsonObject.getString("code"),
            status = jsonObject.getInt("status"),
            message = jsonObject.getString("message")
        )
    }
}
