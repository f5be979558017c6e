/*
 * Defines the sink contract that receives warnings and plain messages from the logger.
 */
package com.twilio.trustedcomms.sdk.internal.util

internal interface LogAdapter {
    fun logWarning(throwable: Throwable)
    fun log(message: String)
}
