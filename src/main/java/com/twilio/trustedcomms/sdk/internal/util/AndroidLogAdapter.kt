package com.twilio.trustedcomms.sdk.internal.util

import android.util.Log

/**
 * Hands Logger's warnings and messages to android.util.Log under one tag.
 */
internal class AndroidLogAdapter : LogAdapter {
    private val tag = "TrustedCommsCallerId"

    override fun logWarning(throwable: Throwable) {
        Log.w(tag, throwable)
    }

    override fun log(message: String) {
        Log.d(tag, message)
    }
}
