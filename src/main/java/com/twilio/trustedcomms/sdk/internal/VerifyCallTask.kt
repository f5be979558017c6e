/*
 * Verifies an incoming caller off the main thread and reports the outcome, and then the caller's
 * logo, to an IncomingCallCallback. doInBackground looks the number up through the DNS client. It
 * then asks the API to verify the call against the manager that lookup returned and maps the
 * answer to a CallerVerificationResult. onPostExecute runs on the main thread, delivers that
 * result and, for a verified caller only, starts a logo fetch whose callback forwards a Uri or
 * null.
 */
package com.twilio.trustedcomms.sdk.internal

import android.net.Uri
import android.os.AsyncTask
import android.util.Log

import com.twilio.trustedcomms.sdk.external.CallerVerificationResult
import com.twilio.trustedcomms.sdk.external.IncomingCallCallback
import com.twilio.trustedcomms.sdk.internal.api.TrustedCommsApi
import com.twilio.trustedcomms.sdk.internal.dns.TrustedCommsDNSClient
import com.twilio.trustedcomms.sdk.internal.logos.LogoFetcher

internal class VerifyCallTask(
    private val trustedCommsApi: TrustedCommsApi,
    private val trustedCommsDNS: TrustedCommsDNSClient,
    private val logoFetcher: LogoFetcher,
    private val callback: IncomingCallCallback,
    private val ownNumber: String
) : AsyncTask<String, Void, CallerVerificationResult>() {
    companion object {
        /**
         * These codes in a failure response map to CallNotFound and NumberNotFound; any other code
         * maps to Error.
         */
        const val CALL_NOT_FOUND_ERROR_CODE = "60705"
        const val NUMBER_NOT_FOUND_ERROR_CODE = "60704"
    }

    override fun onPostExecute(result: CallerVerificationResult) {
        result.let {
            callback.onCallerVerificationCompleted(it)

            // The result is delivered before the logo fetch starts, so a verified caller is
            // reported even if the logo later fails.
            if (it is CallerVerificationResult.Verified) {
                logoFetcher.getLogo(it.callerInfo.logoUrl, toLogoFetcherCallback())
            }
        }
    }

    override fun doInBackground(vararg params: String?): CallerVerificationResult {
        return try {
            params[0]?.let { fromNumber ->
                val callerInfo = trustedCommsDNS.callerInfo(fromNumber) ?: return CallerVerificationResult.NumberNotFound
                val callerVerificationResponse = trustedCommsApi.verifyCall(fromNumber, ownNumber, callerInfo.manager)

                callerVerificationResponse?.successResponse?.let { response ->
                    callerInfo.reason = response.reason
                    return@doInBackground CallerVerificationResult.Verified(callerInfo)
                } ?: run {
                    callerVerificationResponse?.failureResponse?.let { errorResponse ->
                        return@doInBackground when (errorResponse.code) {
                            CALL_NOT_FOUND_ERROR_CODE -> CallerVerificationResult.CallNotFound
                            NUMBER_NOT_FOUND_ERROR_CODE -> CallerVerificationResult.NumberNotFound
                            else -> CallerVerificationResult.Error
                        }
                    }
                }
            }

            // This is reached for a null number, a null API response, or a response with neither
            // part set.
            CallerVerificationResult.Error
        } catch (ex: Exception) {
            CallerVerificationResult.Error
        }
    }

    private fun toLogoFetcherCallback(): LogoFetcher.Callback =
        object : LogoFetcher.Callback {
            override fun onLogoReady(path: Uri) {
                callback.onCallerLogoReceived(path)
            }

            override fun onError(e: Throwable) {
                val tag = ConcreteTrustedCommsCallerId::class.java.simpleName
                Log.e(tag, "Unable to retrieve logo from URL")
                callback.onCallerLogoReceived(null)
            }
        }
}
