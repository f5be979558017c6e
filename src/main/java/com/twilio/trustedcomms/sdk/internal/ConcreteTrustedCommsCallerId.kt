/*
 * Implements the caller-ID entry point by running each incoming-call check on a new VerifyCallTask
 * built from the clients held here.
 */
package com.twilio.trustedcomms.sdk.internal

import com.twilio.trustedcomms.sdk.external.IncomingCallCallback
import com.twilio.trustedcomms.sdk.external.TrustedCommsCallerId
import com.twilio.trustedcomms.sdk.internal.api.TrustedCommsApi
import com.twilio.trustedcomms.sdk.internal.dns.TrustedCommsDNSClient
import com.twilio.trustedcomms.sdk.internal.logos.LogoFetcher

internal class ConcreteTrustedCommsCallerId(
    private val trustedCommsApi: TrustedCommsApi,
    private val trustedCommsDNS: TrustedCommsDNSClient,
    private val logoFetcher: LogoFetcher
) : TrustedCommsCallerId {

    override fun verifyIncomingCall(fromNumber: String, ownNumber: String, callback: IncomingCallCallback) {
        // A new task is built each time because an AsyncTask instance runs only once; fromNumber
        // becomes its sole parameter.
        VerifyCallTask(trustedCommsApi, trustedCommsDNS, logoFetcher, callback, ownNumber).execute(fromNumber)
    }
}
