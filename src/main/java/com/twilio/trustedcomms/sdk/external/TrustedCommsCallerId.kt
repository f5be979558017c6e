/*
 * Public entry point: an interface for checking an incoming call, and a builder that wires up its
 * concrete implementation. build creates an API client from the credentials, a DNS client and a
 * logo fetcher rooted in the app's files directory, then passes all three to
 * ConcreteTrustedCommsCallerId. Results reach the app through the IncomingCallCallback given to
 * verifyIncomingCall.
 */
package com.twilio.trustedcomms.sdk.external

import android.content.Context
import com.twilio.trustedcomms.sdk.internal.ConcreteTrustedCommsCallerId
import com.twilio.trustedcomms.sdk.internal.api.ConcreteTrustedCommsApi
import com.twilio.trustedcomms.sdk.internal.api.TrustedCommsApi
import com.twilio.trustedcomms.sdk.internal.dns.TrustedCommsDNSClient
import com.twilio.trustedcomms.sdk.internal.logos.LogoFetcher
import com.twilio.trustedcomms.sdk.internal.util.AndroidLogAdapter
import com.twilio.trustedcomms.sdk.internal.util.Logger

interface TrustedCommsCallerId {
    fun verifyIncomingCall(
        fromNumber: String,
        ownNumber: String,
        callback: IncomingCallCallback
    )

    class Builder {
        companion object {
            /**
             * Runs when the companion is first used, so the Android log adapter is registered
             * before the first client is built.
             */
            init {
                Logger.addAdapter(AndroidLogAdapter())
            }

            @JvmStatic
            fun build(context: Context, authorization: Authorization): TrustedCommsCallerId {
                val trustedCommsApi = createTrustedCommsApi(authorization)
                val trustedCommsDNS = createTrustedCommsDNS()
                val logoFetcher = createLogoFetcher(context)

                return ConcreteTrustedCommsCallerId(
                    trustedCommsApi,
                    trustedCommsDNS,
                    logoFetcher
                )
            }

            private fun createTrustedCommsApi(authorization: Authorization): TrustedCommsApi {
                return ConcreteTrustedCommsApi(authorization)
            }

            private fun createTrustedCommsDNS(): TrustedCommsDNSClient {
                return TrustedCommsDNSClient()
            }

            private fun createLogoFetcher(context: Context): LogoFetcher {
                // Logos are stored under the app-private files directory of the given context.
                return LogoFetcher(context.filesDir)
            }
        }
    }
}
