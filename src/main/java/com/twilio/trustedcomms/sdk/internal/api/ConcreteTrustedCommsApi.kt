/*
 * Implements the verification API by building a GET URL from the caller's manager domain and the
 * two numbers, then running it as a PhoneCall with Basic authorization. generateURL and the two
 * string extensions at the end do the URL-encoding that both of its branches use.
 */
package com.twilio.trustedcomms.sdk.internal.api

import com.twilio.trustedcomms.sdk.external.Authorization
import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse
import com.twilio.trustedcomms.sdk.internal.api.model.PhoneCallErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.model.PhoneCallInfoResponse

import java.net.URL
import java.net.URLEncoder

internal class ConcreteTrustedCommsApi(
    private val authorization: Authorization
) : TrustedCommsApi {
    /**
     * The URL is built before PhoneCall.execute's try block, so a malformed domain throws from
     * here; VerifyCallTask catches that as Error.
     */
    override fun verifyCall(fromNumber: String, toNumber: String, domain: String): APIResponse<PhoneCallInfoResponse, PhoneCallErrorResponse>? =
        PhoneCall(
            generateURL(fromNumber, toNumber, domain),
            BasicAuthorization(authorization)
        ).execute()

    // Without a query, From/To are appended as a new query; otherwise placeholders are
    // substituted, or the parameters are appended when a placeholder is absent.
    internal fun generateURL(fromNumber: String, toNumber: String, domain: String): URL {
        val originating = "{originating}"
        val terminating = "{terminating}"
        val fromKey = "From"
        val toKey = "To"
        val parameters: Map<String, String> = mapOf(Pair(fromKey, fromNumber), Pair(toKey, toNumber))
        val doOriginatingExist = domain.contains(originating)
        val doTerminatingExist = domain.contains(terminating)
        var sanitizedDomain = domain
        // Example: a domain with no query, with From "+123" and To "+456", becomes the domain plus
        // "?From=%2B123&To=%2B456"; placeholders are not replaced in this branch.
        if (URL(domain).query.isNullOrEmpty()) {
            sanitizedDomain += parameters.toEncodedURL()
            return URL(sanitizedDomain)
        } else {
            sanitizedDomain = when (doOriginatingExist) {
                // With a query such as "?a={originating}", the placeholder becomes the encoded
                // number, giving "?a=%2B123"; without the placeholder, "&From=%2B123" is appended
                // instead.
                true -> sanitizedDomain.replace(originating, fromNumber.encodeToUTF8())
                else -> sanitizedDomain + appendParameter(fromKey, parameters.getValue(fromKey))
            }
            sanitizedDomain = when (doTerminatingExist) {
                true -> sanitizedDomain.replace(terminating, toNumber.encodeToUTF8())
                else -> sanitizedDomain + appendParameter(toKey, parameters.getValue(toKey))
            }
        }
        return URL(sanitizedDomain)
    }

    private fun appendParameter(key: String, value: String): String =
        "&${key.encodeToUTF8()}=${value.encodeToUTF8()}"
}

/**
 * Joins the encoded key=value pairs with & after a leading ?; each value is cast to String.
 */
fun Map<String, Any?>.toEncodedURL(): String =
    map { "${it.key.encodeToUTF8()}=${(it.value as String?)?.encodeToUTF8()}" }.joinToString("&", "?")

fun String.encodeToUTF8(): String = URLEncoder.encode(this, "UTF-8")
