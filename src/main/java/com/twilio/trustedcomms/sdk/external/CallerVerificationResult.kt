/*
 * The closed set of outcomes for a caller check: only Verified carries data (a CallerInfo), and
 * the other three carry none.
 */
package com.twilio.trustedcomms.sdk.external

sealed class CallerVerificationResult {
    data class Verified(
        val callerInfo: CallerInfo,
    ) : CallerVerificationResult()

    object CallNotFound : CallerVerificationResult()

    object NumberNotFound : CallerVerificationResult()

    object Error : CallerVerificationResult()
}
