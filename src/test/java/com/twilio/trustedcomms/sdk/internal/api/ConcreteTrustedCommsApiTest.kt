/*
 * Checks how generateURL puts the caller and callee numbers into a base URL: appended as From and
 * To, substituted for {originating} and {terminating} placeholders, or appended with & after a
 * query the URL already has. In each case the plus sign is percent-encoded as %2B.
 */
package com.twilio.trustedcomms.sdk.internal.api

import com.twilio.trustedcomms.sdk.external.Authorization
import org.junit.Assert.assertEquals
import org.junit.Test

class ConcreteTrustedCommsApiTest {
    private val api = ConcreteTrustedCommsApi(Authorization("AC1", "key"))

    @Test
    fun generateURLAddsFromAndTo() {
        assertEquals(
            "https://cps.example/v1/verify?From=%2B15550100001&To=%2B15550109999",
            api.generateURL("+15550100001", "+15550109999", "https://cps.example/v1/verify").toString()
        )
        assertEquals(
            "https://cps.example/v1?caller=%2B15550100001&callee=%2B15550109999",
            api.generateURL("+15550100001", "+15550109999", "https://cps.example/v1?caller={originating}&callee={terminating}").toString()
        )
        assertEquals(
            "https://cps.example/v1?id=7&From=%2B15550100001&To=%2B15550109999",
            api.generateURL("+15550100001", "+15550109999", "https://cps.example/v1?id=7").toString()
        )
    }
}
