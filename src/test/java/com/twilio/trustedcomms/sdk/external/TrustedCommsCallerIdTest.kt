/*
 * Runs verifyIncomingCall end to end under Robolectric against the servers StandIns starts,
 * checking which CallerVerificationResult each caller number yields and that a Verified call is
 * followed by a logo saved in the app's files folder. Every check goes through verify, which
 * builds a fresh client, idles the main looper until the callback has fired and expects exactly
 * one result. The logo callback fills a separate list that is never cleared within a test.
 */
package com.twilio.trustedcomms.sdk.external

import android.net.Uri
import com.twilio.trustedcomms.sdk.awaitMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrustedCommsCallerIdTest {
    private val account = Authorization("AC00000000000000000000000000000001", "standin-api-key")
    private val results = mutableListOf<CallerVerificationResult>()
    private val logos = mutableListOf<Uri?>()

    private val callback = object : IncomingCallCallback {
        override fun onCallerVerificationCompleted(callerVerificationResult: CallerVerificationResult) {
            results.add(callerVerificationResult)
        }

        override fun onCallerLogoReceived(uri: Uri?) {
            logos.add(uri)
        }
    }

    /**
     * StandIns.start returns at once after its first call in the JVM, so running it before every
     * test starts the servers only once.
     */
    @Before
    fun startStandIns() = StandIns.start()

    /**
     * results is cleared first so that single() sees only this call's verdict; a second verdict
     * for the same call would make single() throw.
     */
    private fun verify(from: String, authorization: Authorization = account): CallerVerificationResult {
        results.clear()
        TrustedCommsCallerId.Builder.build(RuntimeEnvironment.getApplication(), authorization)
            .verifyIncomingCall(from, "+15550109999", callback)
        awaitMainLooper { results.isNotEmpty() }
        return results.single()
    }

    @Test
    fun verifiesACallInProgressAndDeliversTheLogo() {
        val result = verify("+15550100001")

        val expected = CallerInfo(
            name = "Acme Bank",
            logoUrl = "http://localhost:8089/logos/acme.png",
            manager = "http://localhost:8089/v1/verify",
            reason = "Your appointment reminder"
        )
        assertEquals(CallerVerificationResult.Verified(expected), result)
        awaitMainLooper { logos.isNotEmpty() }
        // The logo arrives as a file Uri, so its path names the downloaded file directly.
        val logo = File(logos.single()!!.path!!)
        assertEquals(RuntimeEnvironment.getApplication().filesDir, logo.parentFile)
        // A PNG file starts with one 0x89 byte followed by the ASCII letters PNG, so bytes 1 to 3
        // show that real image data was saved.
        assertTrue(logo.readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray()))
    }

    @Test
    fun reportsEveryOtherOutcome() {
        assertEquals(CallerVerificationResult.CallNotFound, verify("+15550100002"))
        assertEquals(CallerVerificationResult.NumberNotFound, verify("+15550100005"))
        assertEquals(CallerVerificationResult.NumberNotFound, verify("+15550100004"))
        assertEquals(CallerVerificationResult.NumberNotFound, verify("+15550100003"))
        // The same caller number that verifies in the other test yields Error once only the API
        // key is wrong.
        assertEquals(CallerVerificationResult.Error, verify("+15550100001", account.copy(apiKey = "wrong")))
        // None of these five outcomes delivers a logo.
        assertTrue(logos.isEmpty())
    }
}
