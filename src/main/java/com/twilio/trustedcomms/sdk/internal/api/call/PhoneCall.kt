/*
 * Describes one GET request that asks the verification service about a call and supplies the JWT
 * as the Request's authorizationJWT. execute hands the network work to the Request interface's
 * execute(url), then uses isSuccessful to decide whether the JSON body becomes a success or an
 * error response.
 */
package com.twilio.trustedcomms.sdk.internal.api.call

import com.twilio.trustedcomms.sdk.internal.api.AuthorizationJWT
import com.twilio.trustedcomms.sdk.internal.api.call.model.PhoneCallErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.call.model.PhoneCallInfoResponse
import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse
import com.twilio.trustedcomms.sdk.internal.http.HTTPMethod
import com.twilio.trustedcomms.sdk.internal.http.Request
import com.twilio.trustedcomms.sdk.internal.util.Logger
import java.net.URL
import org.json.JSONObject

internal data class PhoneCall(
    val url: URL,
    val fromNumber: String,
    val toNumber: String,
    override val authorizationJWT: AuthorizationJWT
) : Request {

    override val method: HTTPMethod
        get() = HTTPMethod.Get

    /**
     * The phone numbers are sent in the headers named by fromNumberKey and toNumberKey, not in the
     * URL.
     */
    override val headers: Map<String, String>?
        get() = mapOf(
            "Content-Type" to "application/x-www-form-urlencoded",
            fromNumberKey to fromNumber,
            toNumberKey to toNumber
        )

    /**
     * Returns null if execute(url) yields null or anything throws, including a JSONException from
     * a missing field in the mappers below.
     */
    fun execute(): APIResponse<PhoneCallInfoResponse, PhoneCallErrorResponse>? {
        return try {
            execute(url)?.let { response ->
                if (response.isSuccessful) {
                    // A successful response without a body gives an APIResponse whose
                    // successResponse is null.
                    APIResponse(successResponse = response.body?.let { mapToPhoneCallInfoResponse(it) })
                } else {
                    // A failure without a body still yields an error carrying only the status,
                    // e.g. a bodiless 404 gives PhoneCallErrorResponse(status = 404).
                    APIResponse(
                        failureResponse = response.body?.let { mapToPhoneCallErrorResponse(it) } ?: PhoneCallErrorResponse(
                            status = response.statusCode
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.logWarning(e)
            null
        }
    }

    /**
     * Every field is required: getString throws on a missing key, the catch in execute takes it,
     * and execute returns null.
     */
    private fun mapToPhoneCallInfoResponse(jsonObject: JSONObject): PhoneCallInfoResponse {
        return PhoneCallInfoResponse(
            caller = jsonObject.getString(callerKey),
            backgroundColor = jsonObject.getString(backgroundColorKey),
            fontColor = jsonObject.getString(fontColorKey),
            useCase = jsonObject.getString(useCaseKey),
            reason = jsonObject.getString(reasonKey),
            manager = jsonObject.getString(managerKey),
            logoUrl = jsonObject.getString(logoKey),
            shieldImageUrl = jsonObject.getString(shieldImageKey)
        )
    }

    /**
     * An error body lacking code, status or message makes execute return null instead of the
     * status-only error.
     */
    private fun mapToPhoneCallErrorResponse(jsonObject: JSONObject): PhoneCallErrorResponse {
        return PhoneCallErrorResponse(
            code = jsonObject.getString("code"),
            status = jsonObject.getInt("status"),
            message = jsonObject.getString("message")
        )
    }
}
