/*
 * Implements CurrentCallApi by building a new PhoneCall for each verification and returning its
 * result directly, keeping no state between calls.
 */
package com.twilio.trustedcomms.sdk.internal.api.call

import com.twilio.trustedcomms.sdk.external.Authorization
import com.twilio.trustedcomms.sdk.internal.api.AuthorizationJWT
import com.twilio.trustedcomms.sdk.internal.api.call.model.PhoneCallErrorResponse
import com.twilio.trustedcomms.sdk.internal.api.call.model.PhoneCallInfoResponse
import com.twilio.trustedcomms.sdk.internal.api.model.APIResponse
import java.net.URL

internal class ConcreteCurrentCallApi : CurrentCallApi {

    override fun verifyCall(
        fromNumber: String,
        toNumber: String,
        cpsUrl: String,
        authorization: Authorization
    ): APIResponse<PhoneCallInfoResponse, PhoneCallErrorResponse>? {
        // URL(cpsUrl) runs before execute's try block, so a malformed URL throws
        // MalformedURLException to the caller instead of returning null.
        return PhoneCall(URL(cpsUrl), fromNumber, toNumber, AuthorizationJWT(authorization.callInfoJWT)).execute()
    }
}
