/*
 * Receives the outcome of a caller check and, separately, a logo Uri that may be null.
 */
package com.twilio.trustedcomms.sdk.external

import android.net.Uri

interface IncomingCallCallback {
    fun onCallerVerificationCompleted(callerVerificationResult: CallerVerificationResult)
    fun onCallerLogoReceived(uri: Uri?)
}
