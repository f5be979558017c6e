/*
 * Successful lookup result holding a single URL string, cpsUrl.
 */
package com.twilio.trustedcomms.sdk.internal.api.cps.model

data class CPSLookupResponse(
        val cpsUrl: String
)
