/*
 * Builds a CPSLookup from a base address, the phone number and the authorization's discovery JWT,
 * then runs it. Any exception, whether from parsing the address or from the request, is logged as
 * a warning and returned as null.
 */
package com.twilio.trustedcomms.sdk.internal.api.cps

import com.twilio.trustedcomms.sdk.external.Authorization
import com.twilio.trustedcomms.sdk.internal.api.AuthorizationJWT
import com.twilio.trustedcomms.sdk.internal.api.cps.model.CPSLookupErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.cps.model.CPSLookupResponse
import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse
import com.twilio.trustedcomms.sdk.internal.util.Logger

import java.net.URL

/**
 * The address can be replaced through the constructor, and it is parsed into a URL again on every
 * call.
 */
internal class ConcreteCPSLookupApi(private val address: String = "https://preview.twilio.com/TrustedComms/CPS/"): CPSLookupApi {
    override fun lookupCPSUrl(phoneNumber: String, authorization: Authorization): APIResponse<CPSLookupResponse, CPSLookupErrorResponse>? {
        return try {
            val url = URL(address)
            val cpsLookup = CPSLookup(url, phoneNumber, AuthorizationJWT(authorization.discoveryJWT))
            cpsLookup.execute()
        } catch (exception: Exception) {
            Logger.logWarning(exception)
            null
        }
    }
}
