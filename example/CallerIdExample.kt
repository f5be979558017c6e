/*
 * Example: the app's part of a caller-ID lookup, under Robolectric. Start the stand-ins first
 * (README), then: mvn -q test -Dtest=CallerIdExample -Dfrom=+15550100001 -Dto=+15550109999
 * -Dsid and -Dkey give the account; they default to the stand-in's.
 */
package example

import android.net.Uri
import com.twilio.trustedcomms.sdk.awaitMainLooper
import com.twilio.trustedcomms.sdk.external.Authorization
import com.twilio.trustedcomms.sdk.external.CallerVerificationResult
import com.twilio.trustedcomms.sdk.external.IncomingCallCallback
import com.twilio.trustedcomms.sdk.external.TrustedCommsCallerId
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallerIdExample {
    /**
     * Set only from the callback; awaitMainLooper polls it, so it stays null until the verdict has
     * been delivered on the main looper.
     */
    private var verdict: CallerVerificationResult? = null
    private var logoReceived = false

    @Test
    fun verifyIncomingCall() {
        val authorization = Authorization(
            System.getProperty("sid", "AC00000000000000000000000000000001"),
            System.getProperty("key", "standin-api-key")
        )
        TrustedCommsCallerId.Builder.build(RuntimeEnvironment.getApplication(), authorization).verifyIncomingCall(
            System.getProperty("from", "+15550100001"),
            System.getProperty("to", "+15550109999"),
            object : IncomingCallCallback {
                override fun onCallerVerificationCompleted(callerVerificationResult: CallerVerificationResult) {
                    verdict = callerVerificationResult
                    // as? gives null for every result other than Verified, so for those the
                    // printed line ends after the class name.
                    val info = (callerVerificationResult as? CallerVerificationResult.Verified)?.callerInfo
                    println("Verdict: ${callerVerificationResult::class.simpleName} ${info ?: ""}")
                }

                override fun onCallerLogoReceived(uri: Uri?) {
                    logoReceived = true
                    println("Logo: $uri")
                }
            }
        )
        // The callbacks run only when the main looper is idled, so this loops until a verdict
        // lands, and check fails after ten seconds without one.
        awaitMainLooper { verdict != null }
        // A logo is waited for only after Verified; the tests see no logo callback for the other
        // verdicts.
        if (verdict is CallerVerificationResult.Verified) awaitMainLooper { logoReceived }
    }
}
